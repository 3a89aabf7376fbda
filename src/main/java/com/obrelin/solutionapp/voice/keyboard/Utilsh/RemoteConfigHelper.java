package com.obrelin.solutionapp.voice.keyboard.Utilsh;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import h.c0.d.j_2;
import h.r;
import h.x.x;

public final class RemoteConfigHelper {
    public static final RemoteConfigHelper INSTANCE = new RemoteConfigHelper();

    private RemoteConfigHelper() {
    }

    /**
     * Every call applies the same settings and defaults to the shared FirebaseRemoteConfig
     * instance before returning it.
     */
    public final FirebaseRemoteConfig getRemoteConfig() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        j_2.b(remoteConfig, "FirebaseRemoteConfig.getInstance()");
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.e(false);
        builder.f(3600L);
        FirebaseRemoteConfigSettings settings = builder.build();
        j_2.b(settings, "Builder()\n            .s\u2026IME)\n            .build()");
        remoteConfig.o(settings);
        // The only in-app default is key ads_settings_vc_9, built from a RemoteAdValues whose nine
        // flags are all false.
        remoteConfig.p(x.b(r.a("ads_settings_vc_9", new d.b.d.e_2().r(new RemoteAdValues(false, false, false, false, false, false, false, false, false, 511, null)))));
        return remoteConfig;
    }
}
