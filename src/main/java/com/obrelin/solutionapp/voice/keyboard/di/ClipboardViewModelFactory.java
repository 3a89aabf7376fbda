/*
 * Koin factory function that builds a new TestViewModel on each request, wired to the container's
 * single DataRepository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.TestViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class ClipboardViewModelFactory extends Lambda<TestViewModel> implements Function2<Scope, DefinitionParameters, TestViewModel> {
    public static final ClipboardViewModelFactory INSTANCE = new ClipboardViewModelFactory();

    ClipboardViewModelFactory() {
        // Arity 2 matches the scope and parameter list that Koin supplies.
        super(2);
    }

    @Override
    public final TestViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // Any parameters passed in are ignored. If DataRepository cannot be resolved, get throws
        // instead of returning, so no view model is built.
        return new TestViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
