/*
 * Exposes one Koin module, built once when the class loads by running the ModuleDefinition block
 * with both module flags false.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import org.koin.core.module.Module;
import org.koin.dsl.ModuleKt;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    private static final Module module = ModuleKt.module(false, false, ModuleDefinition.INSTANCE);

    private AppModule() {
    }

    public final Module getModule() {
        return module;
    }
}
