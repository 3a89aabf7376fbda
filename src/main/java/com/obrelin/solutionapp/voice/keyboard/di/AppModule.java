package com.obrelin.solutionapp.voice.keyboard.di;

public final class AppModule {
    public static final AppModule INSTANCE = new AppModule();
    /**
     * Built once when the class loads; every getModule call returns this same module.
     */
    private static final k.b.c.i.a module = k.b.d.a.b(false, false, ModuleDefinition.INSTANCE, 3, null);

    private AppModule() {
    }

    public final k.b.c.i.a getModule() {
        return module;
    }
}
