/*
 * Hands out the Firebase Remote Config singleton after applying a fetch interval and a default for
 * one JSON-valued key. The default gives that key a fallback value when nothing fetched has been
 * activated.
 */
package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.google.gson.Gson;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigHelper {
    public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    private RemoteConfigHelper() {
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        // A fetch within 3600 seconds, one hour, of the previous one is served from cached values.
        builder.setMinimumFetchIntervalInSeconds(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        Intrinsics.checkNotNullExpressionValue(settings, "Builder()\n            .s\u2026IME)\n            .build()");
        remoteConfig.setConfigSettingsAsync(settings);
        // The default is the Gson JSON form of a RemoteAdValues built with all nine flags false.
        // Both async setters are re-applied on every call and are not awaited.
        remoteConfig.setDefaultsAsync(MapsKt.mapOf(TuplesKt.to("ads_settings_vc_9", new Gson().toJson(new RemoteAdValues(false, false, false, false, false, false, false, false, false)))));
        return remoteConfig;
    }
}
