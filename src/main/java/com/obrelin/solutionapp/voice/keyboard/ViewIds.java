/*
 * Each constant is read from the generated R.id field of the same name, so removing an id from
 * every layout makes this class fail to compile. Names such as more_me and progresBar match the
 * resource ids as declared.
 */
package com.obrelin.solutionapp.voice.keyboard;

import com.obrelin.solutionapp.R;

/**
 * View ids under the names the screens and view holders use; each equals its R.id value.
 */
public final class ViewIds {
    public static final int adMediaView = R.id.adMediaView;
    public static final int adMediaViewED = R.id.adMediaViewED;
    public static final int btnAdCallToAction = R.id.btnAdCallToAction;
    public static final int btnAdCallToActionED = R.id.btnAdCallToActionED;
    public static final int btnEnableKeyboard = R.id.btnEnableKeyboard;
    public static final int btnSettings = R.id.btnSettings;
    public static final int btnThemes = R.id.btnThemes;
    public static final int exitNativeAdView = R.id.exitNativeAdView;
    public static final int ivAdIcon = R.id.ivAdIcon;
    public static final int ivAdIconED = R.id.ivAdIconED;
    public static final int ivTheme = R.id.ivTheme;
    public static final int ivTick = R.id.ivTick;
    public static final int mainScrollView = R.id.mainScrollView;
    public static final int more_me = R.id.more_me;
    public static final int nativeAdview = R.id.nativeAdview;
    public static final int privacy_me = R.id.privacy_me;
    public static final int progresBar = R.id.progresBar;
    public static final int rate_me = R.id.rate_me;
    public static final int rateus_me = R.id.rateus_me;
    public static final int rootTheme = R.id.rootTheme;
    public static final int rvThemes = R.id.rvThemes;
    public static final int share_me = R.id.share_me;
    public static final int toolbar = R.id.toolbar;
    public static final int tvAdBody = R.id.tvAdBody;
    public static final int tvAdBodyED = R.id.tvAdBodyED;
    public static final int tvAdTitle = R.id.tvAdTitle;
    public static final int tvAdTitleED = R.id.tvAdTitleED;

    /**
     * The class only holds constants, and nothing creates an instance.
     */
    private ViewIds() {
    }
}
