/*
 * Declares the app's dependency graph as a Koin module block. It holds three singles,
 * FirebaseRemoteConfig, AppPreferences and DataRepository, and six view-model factories, all saved
 * into the module's root scope. Each entry pairs a target class with one of the factory lambdas in
 * this package, and instances are built only when Koin resolves a type. For example, asking for
 * MainViewModel runs LanguageViewModelFactory. Its get for DataRepository builds the repository
 * once through AppRepositoryFactory, which in turn pulls in the remote config and AppPreferences
 * singles. Later view models reuse that repository.
 */
package com.obrelin.solutionapp.voice.keyboard.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.obrelin.solutionapp.voice.keyboard.viewmodel.AboutViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.MainViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.SettingsViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.TestViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemeSettingViewModel;
import com.obrelin.solutionapp.voice.keyboard.viewmodel.ThemesViewModel;
import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;

import lib.prefs.store.shared.AppPreferences;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.List;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Definitions;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.module.Module;
import org.koin.core.scope.ScopeDefinition;
import org.koin.androidx.viewmodel.dsl.ModuleExtKt;

/**
 * Block run against the module; invoke casts its argument and forwards it to defineModule.
 */
final class ModuleDefinition extends Lambda implements Function1 {
    /**
     * Shared stateless instance that AppModule passes to ModuleKt.module.
     */
    public static final ModuleDefinition INSTANCE = new ModuleDefinition();

    ModuleDefinition() {
        // Arity 1: the block takes the Module being filled in.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast requires Koin to pass a Module, and the block always returns Unit.
        defineModule((Module) obj);
        return Unit.INSTANCE;
    }

    // Registers the shared singletons first, then the factory definitions.
    public final void defineModule(Module module) {
        Intrinsics.checkNotNullParameter(module, "$receiver");
        // Each registration below repeats one pattern. It takes the root scope, builds options,
        // wraps the factory in a BeanDefinition with no qualifier and no secondary types, and then
        // saves it.
        RemoteConfigFactory remoteConfigFactory = RemoteConfigFactory.INSTANCE;
        Definitions defaultKind = Definitions.INSTANCE;
        // Every definition goes into the root scope, so none is tied to a narrower Koin scope.
        ScopeDefinition remoteConfigRegistry = module.getRootScope();
        // The two false flags ask for neither override nor creation at start.
        Options remoteConfigOptions = module.makeOptions(false, false);
        List remoteConfigTypes = CollectionsKt.emptyList();
        // This Single kind is reused for the next two definitions, so the config, the preferences
        // and the repository each exist once per container.
        Kind kind = Kind.Single;
        // The false argument to save does not force an override of an existing definition for
        // FirebaseRemoteConfig.
        remoteConfigRegistry.save(new BeanDefinition<>(remoteConfigRegistry, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, remoteConfigFactory, kind, remoteConfigTypes, remoteConfigOptions, new Properties(), new Callbacks<>()), false);
        ContextHelperFactory contextHelperFactory = ContextHelperFactory.INSTANCE;
        ScopeDefinition contextHelperRegistry = module.getRootScope();
        Options contextHelperOptions = module.makeOptions(false, false);
        List contextHelperTypes = CollectionsKt.emptyList();
        // Bound to AppPreferences, built from the container's Context by ContextHelperFactory.
        contextHelperRegistry.save(new BeanDefinition<>(contextHelperRegistry, Reflection.getOrCreateKotlinClass(AppPreferences.class), null, contextHelperFactory, kind, contextHelperTypes, contextHelperOptions, new Properties(), new Callbacks<>()), false);
        // DataRepository depends on the two singles above. Koin resolves them at get time, so they
        // only need to be registered in the same container, not built first.
        AppRepositoryFactory appRepositoryFactory = AppRepositoryFactory.INSTANCE;
        ScopeDefinition appRepositoryRegistry = module.getRootScope();
        Options appRepositoryOptions = module.makeOptions(false, false);
        List appRepositoryTypes = CollectionsKt.emptyList();
        appRepositoryRegistry.save(new BeanDefinition<>(appRepositoryRegistry, Reflection.getOrCreateKotlinClass(DataRepository.class), null, appRepositoryFactory, kind, appRepositoryTypes, appRepositoryOptions, new Properties(), new Callbacks<>()), false);
        PrimaryViewModelFactory primaryViewModelFactory = PrimaryViewModelFactory.INSTANCE;
        ScopeDefinition primaryRegistry = module.getRootScope();
        // View-model definitions take their options from module.makeOptions, like the singles above.
        Options primaryOptions = module.makeOptions(false, false);
        List primaryTypes = CollectionsKt.emptyList();
        // View models use Kind.Factory, so Koin itself keeps no instance and runs the factory on
        // each resolution.
        BeanDefinition primaryDefinition = new BeanDefinition<>(primaryRegistry, Reflection.getOrCreateKotlinClass(ThemeSettingViewModel.class), null, primaryViewModelFactory, Kind.Factory, primaryTypes, primaryOptions, new Properties(), new Callbacks<>());
        primaryRegistry.save(primaryDefinition, false);
        // Marks the saved definition as a view model so that Koin's androidx view-model lookups
        // accept it; every view-model entry below ends with this call.
        ModuleExtKt.setIsViewModel(primaryDefinition);
        SecondaryViewModelFactory secondaryViewModelFactory = SecondaryViewModelFactory.INSTANCE;
        ScopeDefinition secondaryRegistry = module.getRootScope();
        Options secondaryOptions = module.makeOptions(false, false);
        List secondaryTypes = CollectionsKt.emptyList();
        // SettingsViewModel is built by SecondaryViewModelFactory from the shared DataRepository.
        BeanDefinition secondaryDefinition = new BeanDefinition<>(secondaryRegistry, Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, secondaryViewModelFactory, Kind.Factory, secondaryTypes, secondaryOptions, new Properties(), new Callbacks<>());
        secondaryRegistry.save(secondaryDefinition, false);
        ModuleExtKt.setIsViewModel(secondaryDefinition);
        TertiaryViewModelFactory tertiaryViewModelFactory = TertiaryViewModelFactory.INSTANCE;
        ScopeDefinition tertiaryRegistry = module.getRootScope();
        Options tertiaryOptions = module.makeOptions(false, false);
        List tertiaryTypes = CollectionsKt.emptyList();
        // AboutViewModel comes from TertiaryViewModelFactory.
        BeanDefinition tertiaryDefinition = new BeanDefinition<>(tertiaryRegistry, Reflection.getOrCreateKotlinClass(AboutViewModel.class), null, tertiaryViewModelFactory, Kind.Factory, tertiaryTypes, tertiaryOptions, new Properties(), new Callbacks<>());
        tertiaryRegistry.save(tertiaryDefinition, false);
        ModuleExtKt.setIsViewModel(tertiaryDefinition);
        LanguageViewModelFactory languageViewModelFactory = LanguageViewModelFactory.INSTANCE;
        ScopeDefinition languageRegistry = module.getRootScope();
        Options languageOptions = module.makeOptions(false, false);
        List languageTypes = CollectionsKt.emptyList();
        // Binds MainViewModel to LanguageViewModelFactory. The class passed here, not the
        // factory's name, decides which type this entry answers for.
        BeanDefinition languageDefinition = new BeanDefinition<>(languageRegistry, Reflection.getOrCreateKotlinClass(MainViewModel.class), null, languageViewModelFactory, Kind.Factory, languageTypes, languageOptions, new Properties(), new Callbacks<>());
        languageRegistry.save(languageDefinition, false);
        ModuleExtKt.setIsViewModel(languageDefinition);
        ClipboardViewModelFactory clipboardViewModelFactory = ClipboardViewModelFactory.INSTANCE;
        ScopeDefinition clipboardRegistry = module.getRootScope();
        Options clipboardOptions = module.makeOptions(false, false);
        List clipboardTypes = CollectionsKt.emptyList();
        // The TestViewModel entry is built by ClipboardViewModelFactory.
        BeanDefinition clipboardDefinition = new BeanDefinition<>(clipboardRegistry, Reflection.getOrCreateKotlinClass(TestViewModel.class), null, clipboardViewModelFactory, Kind.Factory, clipboardTypes, clipboardOptions, new Properties(), new Callbacks<>());
        clipboardRegistry.save(clipboardDefinition, false);
        ModuleExtKt.setIsViewModel(clipboardDefinition);
        DictionaryViewModelFactory dictionaryViewModelFactory = DictionaryViewModelFactory.INSTANCE;
        ScopeDefinition dictionaryRegistry = module.getRootScope();
        Options dictionaryOptions = module.makeOptions(false, false);
        List dictionaryTypes = CollectionsKt.emptyList();
        // This last entry is ThemesViewModel from DictionaryViewModelFactory. Adding a view model
        // means copying this block with a new class and factory.
        BeanDefinition dictionaryDefinition = new BeanDefinition<>(dictionaryRegistry, Reflection.getOrCreateKotlinClass(ThemesViewModel.class), null, dictionaryViewModelFactory, Kind.Factory, dictionaryTypes, dictionaryOptions, new Properties(), new Callbacks<>());
        dictionaryRegistry.save(dictionaryDefinition, false);
        ModuleExtKt.setIsViewModel(dictionaryDefinition);
    }
}
