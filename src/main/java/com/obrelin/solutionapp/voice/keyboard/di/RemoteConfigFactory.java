/*
 * Koin definition function that supplies FirebaseRemoteConfig by delegating to RemoteConfigHelper,
 * which applies the fetch settings and defaults before returning the instance.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.RemoteConfigHelper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class RemoteConfigFactory extends Lambda<FirebaseRemoteConfig> implements Function2<Scope, DefinitionParameters, FirebaseRemoteConfig> {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();

    RemoteConfigFactory() {
        // Arity 2 matches Koin's scope and parameter arguments.
        super(2);
    }

    @Override
    public final FirebaseRemoteConfig invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Registered as a single, so the helper's setup runs on the first request only, not on
        // every injection.
        return RemoteConfigHelper.INSTANCE.getRemoteConfig();
    }
}
