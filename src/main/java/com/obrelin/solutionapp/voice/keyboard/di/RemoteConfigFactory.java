package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.RemoteConfigHelper;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;

final class RemoteConfigFactory extends k_2<FirebaseRemoteConfig> implements p<k.b.c.m.a, k.b.c.j.a, FirebaseRemoteConfig> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        super(2);
    }

    @Override
    public final FirebaseRemoteConfig v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        return RemoteConfigHelper.INSTANCE.getRemoteConfig();
    }
}
