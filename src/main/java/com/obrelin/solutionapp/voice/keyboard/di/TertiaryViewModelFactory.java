/*
 * Koin factory function that builds a fresh AboutViewModel for each request, handing it the shared
 * DataRepository single.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.AboutViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class TertiaryViewModelFactory extends Lambda<AboutViewModel> implements Function2<Scope, DefinitionParameters, AboutViewModel> {
    public static final TertiaryViewModelFactory INSTANCE = new TertiaryViewModelFactory();

    TertiaryViewModelFactory() {
        // Arity 2 matches the scope and parameters that Koin supplies.
        super(2);
    }

    @Override
    public final AboutViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // If the DataRepository lookup fails, get throws, so no AboutViewModel is returned; any
        // parameters passed in are ignored.
        return new AboutViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
