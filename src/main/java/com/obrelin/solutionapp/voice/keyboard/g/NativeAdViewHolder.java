package com.obrelin.solutionapp.voice.keyboard.g;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.s.d_2;
import c.s.n;
import c.s.q;
import c.s.s;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obrelin.solutionapp.voice.keyboard.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

import h.c0.c.p;
import h.c0.d.j_2;
import h.v;

/**
 * Custom ViewHolder class(s)
 */

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-row state: the row view, the id passed to the load call when the row has no ad yet, and
     * two callbacks that receive the row's position so the owner can tie an ad or a click to that
     * row.
     */
    private View view;
    private String nativeId;
    private p<? super UnifiedNativeAd, ? super Integer, v> onLoadAd;
    private h.c0.c.l_2<? super Integer, v> onAdClick;

    public NativeAdViewHolder(View view, String nativeId, p<? super UnifiedNativeAd, ? super Integer, v> onLoadAd, h.c0.c.l_2<? super Integer, v> onAdClick) {
        super(view);
        j_2.c(view, "view");
        j_2.c(nativeId, "nativeId");
        j_2.c(onLoadAd, "onLoadAd");
        j_2.c(onAdClick, "onAdClick");
        this.view = view;
        this.nativeId = nativeId;
        this.onLoadAd = onLoadAd;
        this.onAdClick = onAdClick;
    }

    /**
     * Binds one ad row. A null nativeAd starts a load for this position and fills the row when the
     * ad arrives. A non-null ad is shown at once. In both cases the row's click listener is reset
     * to report this position.
     */
    public final void bind(final UnifiedNativeAd nativeAd, final int position) {
      if (nativeAd==null){
          Context context = view.getContext();
          j_2.b(context, "view.context");
          d.a.a.a.a.c(context, 1, nativeId, 0, new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
              @Override
              public final void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                  j_2.b(ad, "it");
                  // The ad is reported with its position before it is shown, so the owner can keep
                  // it. A later bind that passes it back takes the non-null branch and does not
                  // load again.
                  NativeAdViewHolder.this.getOnLoadAd().v(ad, Integer.valueOf(position));
                  NativeAdViewHolder.this.populateNativeAdView(ad, NativeAdViewHolder.this.getView());
              }
          }, new AdListener(){
              @Override
              public void r() {
                  super.r();
                  // This callback forwards to onAdClick with the same position that a tap on the
                  // row reports.
                  NativeAdViewHolder.this.getOnAdClick().D(position);
              }
          });

      }
        else {
          populateNativeAdView(nativeAd,view);
      }

        // Set on every bind and replacing the previous listener, so a recycled row reports its
        // current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NativeAdViewHolder.this.getOnAdClick().D(position);
            }
        });
    }

    /**
     * The cast only narrows the stored wildcard types to the types callers invoke with.
     */
    public final h.c0.c.l_2<Integer, v> getOnAdClick() {
        return (h.c0.c.l_2<Integer, v>) this.onAdClick;
    }

    public final p<UnifiedNativeAd, Integer, v> getOnLoadAd() {
        return (p<UnifiedNativeAd, Integer, v>) this.onLoadAd;
    }

    public final View getView() {
        return this.view;
    }

    /**
     * Fills the ad layout inside view from nativeAd. The body, icon and call-to-action are hidden
     * when the ad has none. Every asset view must be assigned before setNativeAd at the end. The
     * ad view is then revealed and the progress bar hidden.
     */
    public final void populateNativeAdView(UnifiedNativeAd nativeAd, View view) {
        j_2.c(nativeAd, "nativeAd");
        j_2.c(view, "view");
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
        j_2.b(unifiedNativeAdView, "view.nativeAdview");
        TextView tvAdTitle = (TextView) unifiedNativeAdView.findViewById(ViewIds.tvAdTitle);
        j_2.b(tvAdTitle, "view.nativeAdview.tvAdTitle");
        tvAdTitle.setText(nativeAd.d());

        // The media view is registered before setNativeAd so the SDK can draw into it. The
        // listener added next center-crops every image placed inside it.
        unifiedNativeAdView.setMediaView((MediaView) ((UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview)).findViewById(ViewIds.adMediaView));

        ((UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview)).getMediaView().setOnHierarchyChangeListener(new ScaleTypeListener());

        if (nativeAd.b() != null) {
            UnifiedNativeAdView view2 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view2, "view.nativeAdview");
            TextView textView = (TextView) view2.findViewById(ViewIds.tvAdBody);
            j_2.b(textView, "view.nativeAdview.tvAdBody");
            textView.setText(nativeAd.b());
        } else {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(adView, "view.nativeAdview");
            TextView tvAdBody = (TextView) adView.findViewById(ViewIds.tvAdBody);
            j_2.b(tvAdBody, "view.nativeAdview.tvAdBody");
            // 8 is View.GONE, so a missing body takes no space; the 0 used elsewhere is
            // View.VISIBLE.
            tvAdBody.setVisibility(8);
        }
        if (nativeAd.e() == null) {
            UnifiedNativeAdView view4 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view4, "view.nativeAdview");
            CircleImageView circleImageView = (CircleImageView) view4.findViewById(ViewIds.ivAdIcon);
            j_2.b(circleImageView, "view.nativeAdview.ivAdIcon");
            circleImageView.setVisibility(8);
        } else {
            UnifiedNativeAdView view6 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view6, "view.nativeAdview");
            CircleImageView circleImageView2 = (CircleImageView) view6.findViewById(ViewIds.ivAdIcon);
            j_2.b(circleImageView2, "view.nativeAdview.ivAdIcon");
            // The icon is made visible again explicitly because a recycled row may have had it
            // hidden by an earlier ad without one.
            circleImageView2.setVisibility(0);
            UnifiedNativeAdView view8 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view8, "view.nativeAdview");
            CircleImageView circleImageView3 = (CircleImageView) view8.findViewById(ViewIds.ivAdIcon);
            NativeAd.Image icon = nativeAd.e();
            j_2.b(icon, "nativeAd.icon");
            circleImageView3.setImageDrawable(icon.a());
        }
        if (nativeAd.c() != null) {
            UnifiedNativeAdView view9 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view9, "view.nativeAdview");
            Button button = (Button) view9.findViewById(ViewIds.btnAdCallToAction);
            j_2.b(button, "view.nativeAdview.btnAdCallToAction");
            button.setVisibility(0);
            UnifiedNativeAdView view11 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view11, "view.nativeAdview");
            Button button2 = (Button) view11.findViewById(ViewIds.btnAdCallToAction);
            j_2.b(button2, "view.nativeAdview.btnAdCallToAction");
            button2.setText(nativeAd.c());
            UnifiedNativeAdView view14 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view14, "view.nativeAdview");
            UnifiedNativeAdView view12 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view12, "view.nativeAdview");
            // Registering the button as the call-to-action view lets the SDK handle taps on it as
            // ad clicks.
            view14.setCallToActionView((Button) view12.findViewById(ViewIds.btnAdCallToAction));
        } else {
            UnifiedNativeAdView view3 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
            j_2.b(view3, "view.nativeAdview");
            Button button3 = (Button) view3.findViewById(ViewIds.btnAdCallToAction);
            j_2.b(button3, "view.nativeAdview.btnAdCallToAction");
            button3.setVisibility(8);
        }

        // Must come after all asset views above are assigned, because asset views assigned later
        // are not linked to this ad.
        unifiedNativeAdView.setNativeAd(nativeAd);
        s transitionSet = new s();
        transitionSet.t0(new d_2(1));
        transitionSet.t0(new n());
        s transition = transitionSet.c((UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview));
        j_2.b(transition, "TransitionSet().addTrans…Target(view.nativeAdview)");
        q.a((UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview), transition);
        UnifiedNativeAdView view5 = (UnifiedNativeAdView) view.findViewById(ViewIds.nativeAdview);
        j_2.b(view5, "view.nativeAdview");
        // The ad view is shown, and the progress bar hidden, only after the ad has been bound
        // above.
        view5.setVisibility(0);
        ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.progresBar);
        j_2.b(progressBar, "view.progresBar");
        progressBar.setVisibility(8);
    }


    }
