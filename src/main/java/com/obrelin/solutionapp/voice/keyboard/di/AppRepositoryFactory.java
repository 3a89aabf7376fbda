package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import d.d.a.e.b_2;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

import h.c0.c.p;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;

final class AppRepositoryFactory extends k_2<DataRepository> implements p<k.b.c.m.a, k.b.c.j.a, DataRepository> {
    public static final AppRepositoryFactory INSTANCE = new AppRepositoryFactory();

    AppRepositoryFactory() {
        super(2);
    }

    @Override
    public final DataRepository v(k.b.c.m.a $receiver, k.b.c.j.a it) {
        j_2.c($receiver, "$receiver");
        j_2.c(it, "it");
        // Both dependencies are Single definitions, so every DataRepository built here shares the
        // same config and b_2 instances.
        return new DataRepository((FirebaseRemoteConfig) $receiver.g(o.a(FirebaseRemoteConfig.class), null, null), (b_2) $receiver.g(o.a(b_2.class), null, null));
    }
}
