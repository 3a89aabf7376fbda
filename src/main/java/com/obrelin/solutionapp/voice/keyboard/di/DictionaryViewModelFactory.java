/*
 * Koin factory function that creates a new ThemesViewModel whenever one is requested, passing it
 * the container's single DataRepository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemesViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class DictionaryViewModelFactory extends Lambda<ThemesViewModel> implements Function2<Scope, DefinitionParameters, ThemesViewModel> {
    public static final DictionaryViewModelFactory INSTANCE = new DictionaryViewModelFactory();

    DictionaryViewModelFactory() {
        // Arity 2 matches the scope and parameter list that Koin supplies.
        super(2);
    }

    @Override
    public final ThemesViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Parameters from the caller are ignored. If DataRepository cannot be resolved, get throws
        // and no view model is made.
        return new ThemesViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
