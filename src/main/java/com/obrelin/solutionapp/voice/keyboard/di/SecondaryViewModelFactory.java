/*
 * Koin factory function that produces a new SettingsViewModel on each resolution, backed by the
 * container's single DataRepository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.SettingsViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class SecondaryViewModelFactory extends Lambda<SettingsViewModel> implements Function2<Scope, DefinitionParameters, SettingsViewModel> {
    public static final SecondaryViewModelFactory INSTANCE = new SecondaryViewModelFactory();

    SecondaryViewModelFactory() {
        // Arity 2 covers the scope and parameter list that Koin passes.
        super(2);
    }

    @Override
    public final SettingsViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Parameters are ignored. Resolving the repository the first time also builds the remote
        // config and preferences singles it needs.
        return new SettingsViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
