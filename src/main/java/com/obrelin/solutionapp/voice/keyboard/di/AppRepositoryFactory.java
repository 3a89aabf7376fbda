/*
 * Koin definition function that builds the DataRepository from the container's
 * FirebaseRemoteConfig and AppPreferences. ModuleDefinition registers it as a single, so it runs
 * only on the first request, and every view-model factory then receives that same repository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import lib.prefs.store.shared.AppPreferences;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class AppRepositoryFactory extends Lambda<DataRepository> implements Function2<Scope, DefinitionParameters, DataRepository> {
    public static final AppRepositoryFactory INSTANCE = new AppRepositoryFactory();

    AppRepositoryFactory() {
        // Arity 2 matches the scope and parameter list that Koin passes in.
        super(2);
    }

    @Override
    public final DataRepository invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // The parameter list is checked but not used; the null arguments to get ask for no
        // qualifier and no parameters.
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are Single definitions, so every DataRepository built here shares the
        // same config and AppPreferences instances.
        return new DataRepository((FirebaseRemoteConfig) $receiver.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null), (AppPreferences) $receiver.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null));
    }
}
