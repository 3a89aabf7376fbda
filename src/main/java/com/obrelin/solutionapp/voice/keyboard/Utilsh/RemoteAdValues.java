/*
 * Holds nine on/off ad placement flags. No method here changes a flag after construction; the
 * getters only return the stored values.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

/**
 * The ad placement flags kept as JSON under the remote config key ads_settings_vc_9. Gson maps
 * the JSON fields to these fields by name.
 */
public final class RemoteAdValues {
    private boolean enableKeyboardNative;
    private boolean setKeyboardNative;
    private boolean exitAppInterstitial;
    private boolean themesListNative;
    /**
     * The snake-case names are kept as they are, because Gson looks for JSON keys with the field
     * names: renaming a field changes the key that is read.
     */
    private boolean splash_screen_native;
    private boolean splash_close_interstitial;
    private boolean btnSettingInterstitial;
    private boolean btnAboutInterstitial;
    private boolean btnTestInterstitial;

    /**
     * Parameters follow the field order exactly. All nine are booleans, so swapped arguments still
     * compile and put the wrong value into a flag.
     */
    public RemoteAdValues(boolean enableKeyboardNative, boolean setKeyboardNative, boolean exitAppInterstitial, boolean themesListNative, boolean splash_screen_native, boolean splash_close_interstitial, boolean btnSettingInterstitial, boolean btnAboutInterstitial, boolean btnTestInterstitial) {
        this.enableKeyboardNative = enableKeyboardNative;
        this.setKeyboardNative = setKeyboardNative;
        this.exitAppInterstitial = exitAppInterstitial;
        this.themesListNative = themesListNative;
        this.splash_screen_native = splash_screen_native;
        this.splash_close_interstitial = splash_close_interstitial;
        this.btnSettingInterstitial = btnSettingInterstitial;
        this.btnAboutInterstitial = btnAboutInterstitial;
        this.btnTestInterstitial = btnTestInterstitial;
    }

    public boolean getEnableKeyboardNative() {
        return enableKeyboardNative;
    }

    public boolean getSetKeyboardNative() {
        return setKeyboardNative;
    }

    public boolean getExitAppInterstitial() {
        return exitAppInterstitial;
    }

    public boolean getThemesListNative() {
        return themesListNative;
    }

    /**
     * Getter names keep the underscores of their fields.
     */
    public boolean getSplash_screen_native() {
        return splash_screen_native;
    }

    public boolean getSplash_close_interstitial() {
        return splash_close_interstitial;
    }

    public boolean getBtnSettingInterstitial() {
        return btnSettingInterstitial;
    }

    public boolean getBtnAboutInterstitial() {
        return btnAboutInterstitial;
    }

    public boolean getBtnTestInterstitial() {
        return btnTestInterstitial;
    }
}
