/*
 * Koin factory function behind MainViewModel: each request gets a fresh instance built on the one
 * shared DataRepository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class LanguageViewModelFactory extends Lambda<MainViewModel> implements Function2<Scope, DefinitionParameters, MainViewModel> {
    public static final LanguageViewModelFactory INSTANCE = new LanguageViewModelFactory();

    LanguageViewModelFactory() {
        // Arity 2 is the number of arguments Koin passes, the scope and the parameters.
        super(2);
    }

    @Override
    public final MainViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup uses no qualifier and no parameters, so the default DataRepository definition
        // is returned.
        return new MainViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
