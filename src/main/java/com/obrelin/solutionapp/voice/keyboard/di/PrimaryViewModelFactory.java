/*
 * Koin factory function that constructs a ThemeSettingViewModel per request, injecting the
 * DataRepository single that every other view model also shares.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemeSettingViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

final class PrimaryViewModelFactory extends Lambda<ThemeSettingViewModel> implements Function2<Scope, DefinitionParameters, ThemeSettingViewModel> {
    public static final PrimaryViewModelFactory INSTANCE = new PrimaryViewModelFactory();

    PrimaryViewModelFactory() {
        // Arity 2 matches Koin's scope and parameter arguments.
        super(2);
    }

    @Override
    public final ThemeSettingViewModel invoke(Scope $receiver, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(it, "it");
        // The caller's parameters are checked but not used, and the repository comes from the
        // scope with no qualifier.
        return new ThemeSettingViewModel((DataRepository) $receiver.get(Reflection.getOrCreateKotlinClass(DataRepository.class), null, null));
    }
}
