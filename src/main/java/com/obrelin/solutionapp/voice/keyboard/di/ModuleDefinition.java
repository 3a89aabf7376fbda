package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.obrelin.solutionapp.voice.keyboard.viewmodel.AboutViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.MainViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.SettingsViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.TestViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemeSettingViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemesViewModel;
import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

import d.d.a.e.b_2;

import h.c0.c.l_2;
import h.c0.d.j_2;
import h.c0.d.k_2;
import h.c0.d.o;
import h.v;
import h.x.h_2;

import java.util.List;

import k.b.c.e.d_2;
import k.b.c.e.e_2;
import k.b.c.e.f_2;
import k.b.c.m.c_2;

/**
 * Block run against the module; D casts its argument and forwards it to defineModule.
 */
final class ModuleDefinition extends k_2 implements l_2 {
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        super(1);
    }

    @Override
    public Object D(Object obj) {
        defineModule((k.b.c.i.a) obj);
        return v.a;
    }

    // Registers the shared singletons first, then the factory definitions.
    public final void defineModule(k.b.c.i.a module) {
        j_2.c(module, "$receiver");
        RemoteConfigFactory remoteConfigFactory = RemoteConfigFactory.INSTANCE;
        d_2 defaultKind = d_2.a;
        c_2 remoteConfigRegistry = module.b();
        f_2 remoteConfigOptions = module.d(false, false);
        List remoteConfigTypes = h_2.d();
        // Single is shared by the first three definitions, so each of them has one instance per
        // container.
        e_2 kind = e_2.Single;
        // FirebaseRemoteConfig comes from RemoteConfigFactory, which goes through
        // RemoteConfigHelper.
        c_2.g(remoteConfigRegistry, new k.b.c.e.a<>(remoteConfigRegistry, o.a(FirebaseRemoteConfig.class), null, remoteConfigFactory, kind, remoteConfigTypes, remoteConfigOptions, null, null, 384, null), false, 2, null);
        ContextHelperFactory contextHelperFactory = ContextHelperFactory.INSTANCE;
        c_2 contextHelperRegistry = module.b();
        f_2 contextHelperOptions = module.d(false, false);
        List contextHelperTypes = h_2.d();
        // Bound to b_2, built from the container's Context by ContextHelperFactory.
        c_2.g(contextHelperRegistry, new k.b.c.e.a<>(contextHelperRegistry, o.a(b_2.class), null, contextHelperFactory, kind, contextHelperTypes, contextHelperOptions, null, null, 384, null), false, 2, null);
        AppRepositoryFactory appRepositoryFactory = AppRepositoryFactory.INSTANCE;
        c_2 appRepositoryRegistry = module.b();
        f_2 appRepositoryOptions = module.d(false, false);
        List appRepositoryTypes = h_2.d();
        // A single DataRepository, so every view model below receives the same repository.
        c_2.g(appRepositoryRegistry, new k.b.c.e.a<>(appRepositoryRegistry, o.a(DataRepository.class), null, appRepositoryFactory, kind, appRepositoryTypes, appRepositoryOptions, null, null, 384, null), false, 2, null);
        PrimaryViewModelFactory primaryViewModelFactory = PrimaryViewModelFactory.INSTANCE;
        c_2 primaryRegistry = module.b();
        // View-model definitions take their options from module.e, while the singles above use
        // module.d.
        f_2 primaryOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List primaryTypes = h_2.d();
        // Factory kind: each request builds a new ThemeSettingViewModel, through
        // PrimaryViewModelFactory.
        k.b.c.e.a primaryDefinition = new k.b.c.e.a<>(primaryRegistry, o.a(ThemeSettingViewModel.class), null, primaryViewModelFactory, e_2.Factory, primaryTypes, primaryOptions, null, null, 384, null);
        c_2.g(primaryRegistry, primaryDefinition, false, 2, null);
        // Every view-model definition passes through this call after registration; the singles do
        // not.
        k.b.b.a.d.a.a(primaryDefinition);
        SecondaryViewModelFactory secondaryViewModelFactory = SecondaryViewModelFactory.INSTANCE;
        c_2 secondaryRegistry = module.b();
        f_2 secondaryOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List secondaryTypes = h_2.d();
        // SecondaryViewModelFactory supplies SettingsViewModel.
        k.b.c.e.a secondaryDefinition = new k.b.c.e.a<>(secondaryRegistry, o.a(SettingsViewModel.class), null, secondaryViewModelFactory, e_2.Factory, secondaryTypes, secondaryOptions, null, null, 384, null);
        c_2.g(secondaryRegistry, secondaryDefinition, false, 2, null);
        k.b.b.a.d.a.a(secondaryDefinition);
        TertiaryViewModelFactory tertiaryViewModelFactory = TertiaryViewModelFactory.INSTANCE;
        c_2 tertiaryRegistry = module.b();
        f_2 tertiaryOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List tertiaryTypes = h_2.d();
        // TertiaryViewModelFactory supplies AboutViewModel.
        k.b.c.e.a tertiaryDefinition = new k.b.c.e.a<>(tertiaryRegistry, o.a(AboutViewModel.class), null, tertiaryViewModelFactory, e_2.Factory, tertiaryTypes, tertiaryOptions, null, null, 384, null);
        c_2.g(tertiaryRegistry, tertiaryDefinition, false, 2, null);
        k.b.b.a.d.a.a(tertiaryDefinition);
        LanguageViewModelFactory languageViewModelFactory = LanguageViewModelFactory.INSTANCE;
        c_2 languageRegistry = module.b();
        f_2 languageOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List languageTypes = h_2.d();
        // LanguageViewModelFactory supplies MainViewModel.
        k.b.c.e.a languageDefinition = new k.b.c.e.a<>(languageRegistry, o.a(MainViewModel.class), null, languageViewModelFactory, e_2.Factory, languageTypes, languageOptions, null, null, 384, null);
        c_2.g(languageRegistry, languageDefinition, false, 2, null);
        k.b.b.a.d.a.a(languageDefinition);
        ClipboardViewModelFactory clipboardViewModelFactory = ClipboardViewModelFactory.INSTANCE;
        c_2 clipboardRegistry = module.b();
        f_2 clipboardOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List clipboardTypes = h_2.d();
        // ClipboardViewModelFactory supplies TestViewModel.
        k.b.c.e.a clipboardDefinition = new k.b.c.e.a<>(clipboardRegistry, o.a(TestViewModel.class), null, clipboardViewModelFactory, e_2.Factory, clipboardTypes, clipboardOptions, null, null, 384, null);
        c_2.g(clipboardRegistry, clipboardDefinition, false, 2, null);
        k.b.b.a.d.a.a(clipboardDefinition);
        DictionaryViewModelFactory dictionaryViewModelFactory = DictionaryViewModelFactory.INSTANCE;
        c_2 dictionaryRegistry = module.b();
        f_2 dictionaryOptions = k.b.c.i.a.e(module, false, false, 2, null);
        List dictionaryTypes = h_2.d();
        // DictionaryViewModelFactory supplies ThemesViewModel.
        k.b.c.e.a dictionaryDefinition = new k.b.c.e.a<>(dictionaryRegistry, o.a(ThemesViewModel.class), null, dictionaryViewModelFactory, e_2.Factory, dictionaryTypes, dictionaryOptions, null, null, 384, null);
        c_2.g(dictionaryRegistry, dictionaryDefinition, false, 2, null);
        k.b.b.a.d.a.a(dictionaryDefinition);
    }
}
