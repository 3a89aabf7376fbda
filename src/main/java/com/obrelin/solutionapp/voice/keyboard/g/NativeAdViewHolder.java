/*
 * A RecyclerView row holder that shows one native ad. When bind gets no ad, it requests one
 * through AdsHelper; once loaded, the ad and its position go to onLoadAd and the row is filled.
 * When bind gets an ad, the row is filled directly. populateNativeAdView copies the headline,
 * body, icon and call-to-action into the UnifiedNativeAdView and hides optional parts that are
 * absent. It then registers the ad with the view, fades and slides the ad view in, and hides the
 * progress bar. Taps on the row and ad clicks reported by the SDK both reach onAdClick with the
 * bound position.
 */
package com.obrelin.solutionapp.voice.keyboard.g;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obrelin.solutionapp.voice.keyboard.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import lib.ads.admob.helper.AdsHelper;

/**
 * Custom ViewHolder class(s)
 */

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Root of the row; it must contain the nativeAdview and progresBar ids that
     * populateNativeAdView looks up.
     */
    private View view;
    private String nativeId;
    /**
     * Receives each freshly loaded ad with the position it was requested for. bind skips loading
     * only when it is handed a non-null ad.
     */
    private Function2<? super UnifiedNativeAd, ? super Integer, Unit> onLoadAd;
    private Function1<? super Integer, Unit> onAdClick;

    /**
     * All four arguments are checked at construction, so a null throws here rather than later
     * inside a callback.
     */
    public NativeAdViewHolder(View view, String nativeId, Function2<? super UnifiedNativeAd, ? super Integer, Unit> onLoadAd, Function1<? super Integer, Unit> onAdClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(nativeId, "nativeId");
        Intrinsics.checkNotNullParameter(onLoadAd, "onLoadAd");
        Intrinsics.checkNotNullParameter(onAdClick, "onAdClick");
        this.view = view;
        this.nativeId = nativeId;
        this.onLoadAd = onLoadAd;
        this.onAdClick = onAdClick;
    }

    /**
     * The position is captured by every listener created here, so each callback reports the
     * position from this call.
     */
    public final void bind(final UnifiedNativeAd nativeAd, final int position) {
      if (nativeAd==null){
          Context context = view.getContext();
          Intrinsics.checkNotNullExpressionValue(context, "view.context");
          // Loading finishes later through the listener. The row is filled only then, and the
          // progress bar stays visible until it does.
          AdsHelper.loadNativeAd(context, 1, nativeId, 0, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
              @Override
              public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                  Intrinsics.checkNotNullExpressionValue(ad, "it");
                  // The ad is reported before it is drawn, using the position captured when the
                  // request was made.
                  NativeAdViewHolder.this.getOnLoadAd().invoke(ad, position);
                  NativeAdViewHolder.this.populateNativeAdView(ad, NativeAdViewHolder.this.getView());
              }
          }, new AdListener(){
              @Override
              public void onAdClicked() {
                  super.onAdClicked();
                  // Clicks that the ad SDK detects inside the ad go to the same callback as plain
                  // row taps.
                  NativeAdViewHolder.this.getOnAdClick().invoke(position);
              }
          });

      }
        else {
          populateNativeAdView(nativeAd,view);
      }

        // A new listener is set on every bind and replaces the last one, so a recycled row never
        // reports its old position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NativeAdViewHolder.this.getOnAdClick().invoke(position);
            }
        });
    }

    public final Function1<Integer, Unit> getOnAdClick() {
        return (Function1<Integer, Unit>) this.onAdClick;
    }

    public final Function2<UnifiedNativeAd, Integer, Unit> getOnLoadAd() {
        return (Function2<UnifiedNativeAd, Integer, Unit>) this.onLoadAd;
    }

    public final View getView() {
        return this.view;
    }

    /**
     * Every lookup goes through an Intrinsics check, so a layout missing any of these ids throws
     * NullPointerException instead of leaving a blank ad.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, View view) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(view, "view");
        UnifiedNativeAdView unifiedNativeAdView = view.findViewById(ViewIds.nativeAdview);
        Intrinsics.checkNotNullExpressionValue(unifiedNativeAdView, "view.nativeAdview");
        TextView tvAdTitle = unifiedNativeAdView.findViewById(ViewIds.tvAdTitle);
        Intrinsics.checkNotNullExpressionValue(tvAdTitle, "view.nativeAdview.tvAdTitle");
        tvAdTitle.setText(nativeAd.getHeadline());

        // The media view is registered before setNativeAd further down, like the call-to-action
        // view.
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(ViewIds.adMediaView));

        // Images that the SDK later adds inside the media view are switched to CENTER_CROP as they
        // are attached.
        unifiedNativeAdView.getMediaView().setOnHierarchyChangeListener(new ScaleTypeListener());

        TextView tvAdBody = unifiedNativeAdView.findViewById(ViewIds.tvAdBody);
        Intrinsics.checkNotNullExpressionValue(tvAdBody, "view.nativeAdview.tvAdBody");
        if (nativeAd.getBody() != null) {
            // A recycled row may have had the body hidden by an earlier ad without one.
            tvAdBody.setVisibility(View.VISIBLE);
            tvAdBody.setText(nativeAd.getBody());
        } else {
            // A missing body takes no space.
            tvAdBody.setVisibility(View.GONE);
        }
        CircleImageView ivAdIcon = unifiedNativeAdView.findViewById(ViewIds.ivAdIcon);
        Intrinsics.checkNotNullExpressionValue(ivAdIcon, "view.nativeAdview.ivAdIcon");
        // Visibility is set in both branches because a recycled row may still hide an icon from an
        // earlier ad.
        if (nativeAd.getIcon() == null) {
            ivAdIcon.setVisibility(View.GONE);
        } else {
            ivAdIcon.setVisibility(View.VISIBLE);
            NativeAd.Image icon = nativeAd.getIcon();
            Intrinsics.checkNotNullExpressionValue(icon, "nativeAd.icon");
            ivAdIcon.setImageDrawable(icon.getDrawable());
        }
        Button btnAdCallToAction = unifiedNativeAdView.findViewById(ViewIds.btnAdCallToAction);
        Intrinsics.checkNotNullExpressionValue(btnAdCallToAction, "view.nativeAdview.btnAdCallToAction");
        // The button is registered as the call-to-action view only when the ad has a
        // call-to-action, so a hidden button is never registered.
        if (nativeAd.getCallToAction() != null) {
            btnAdCallToAction.setVisibility(View.VISIBLE);
            btnAdCallToAction.setText(nativeAd.getCallToAction());
            unifiedNativeAdView.setCallToActionView(btnAdCallToAction);
        } else {
            btnAdCallToAction.setVisibility(View.GONE);
        }

        // Runs after all asset views are registered, so the ad binds to the complete set.
        unifiedNativeAdView.setNativeAd(nativeAd);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Fade(Fade.IN));
        transitionSet.addTransition(new Slide());
        TransitionSet transition = transitionSet.addTarget(unifiedNativeAdView);
        Intrinsics.checkNotNullExpressionValue(transition, "TransitionSet().addTrans…Target(view.nativeAdview)");
        // beginDelayedTransition must come before the visibility change below; it animates the
        // changes made after it, on the next layout pass.
        TransitionManager.beginDelayedTransition(unifiedNativeAdView, transition);
        unifiedNativeAdView.setVisibility(View.VISIBLE);
        // The progress bar is looked up on the root view, not inside the ad view, so it sits
        // outside the animated target.
        ProgressBar progressBar = view.findViewById(ViewIds.progresBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "view.progresBar");
        progressBar.setVisibility(View.GONE);
    }


    }
