/*
 * Checks that the JSON value under one remote-config key is split into DataRepository's separate
 * flag LiveData objects, and that the themes-list flag changes the themes screen's rows. Values
 * are planted with setDefaultsAsync on the FirebaseRemoteConfig instance Koin holds. The main
 * looper is then idled, because the parsed values only arrive after posted work runs.
 */
package com.obrelin.solutionapp;

import static com.obrelin.solutionapp.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.ThemesActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.KoinContextHandler;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteFlagsTest {
    /**
     * Single remote key whose value is a JSON object mapping flag names to booleans.
     */
    private static final String KEY = "ads_settings_vc_9";

    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    private static <T> T fromKoin(Class<T> type) {
        // Reads the global Koin context, so it only works after the application has started Koin.
        Koin koin = KoinContextHandler.INSTANCE.get();
        return koin.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    private static Map<String, Function<DataRepository, MutableLiveData<Boolean>>> flags() {
        // Keys are the exact JSON names, mixing camelCase and snake_case. LinkedHashMap keeps them
        // in a fixed order, so failures appear in the same order on every run.
        Map<String, Function<DataRepository, MutableLiveData<Boolean>>> flags = new LinkedHashMap<>();
        flags.put("enableKeyboardNative", DataRepository::getEnableKeyboardNative);
        flags.put("setKeyboardNative", DataRepository::getSetKeyboardNative);
        flags.put("exitAppInterstitial", DataRepository::getExitAppInterstitial);
        flags.put("themesListNative", DataRepository::getThemesListNative);
        flags.put("splash_screen_native", DataRepository::getSplashScreenNative);
        flags.put("splash_close_interstitial", DataRepository::getSplashCloseInterstitial);
        flags.put("btnSettingInterstitial", DataRepository::getBtnSettingInterstitial);
        flags.put("btnAboutInterstitial", DataRepository::getBtnAboutInterstitial);
        flags.put("btnTestInterstitial", DataRepository::getBtnTestInterstitial);
        return flags;
    }

    @Test
    public void fetchedFlagsReachTheThemesList() throws Exception {
        // The themes screen is built by next() after the default is set, so it reads the flag
        // already on.
        mainScreen().get().findViewById(R.id.btnThemes).performClick();
        fromKoin(FirebaseRemoteConfig.class).setDefaultsAsync(
                Collections.singletonMap(KEY, "{\"themesListNative\":true}"));
        ThemesActivity themes = next(ThemesActivity.class).get();
        RecyclerView list = themes.findViewById(R.id.rvThemes);
        // The 14 themes plus three ad slots, laid out as in
        // themeListPlacesAdsBeforeThirdThemeThenEveryFourth.
        assertEquals("TTATTTTATTTTATTTT", SettingsAndThemesTest.rows(list.getAdapter()));
    }

    @Test
    public void eachFlagIsParsedIntoItsOwnLiveData() throws Exception {
        StartApp.launch();
        FirebaseRemoteConfig config = fromKoin(FirebaseRemoteConfig.class);
        DataRepository defaults = fromKoin(DataRepository.class);
        // Lets the launch-time work settle; with no JSON planted every flag reads false.
        shadowOf(Looper.getMainLooper()).idle();
        for (Function<DataRepository, MutableLiveData<Boolean>> flag : flags().values()) {
            assertEquals(Boolean.FALSE, flag.apply(defaults).getValue());
        }

        for (String on : flags().keySet()) {
            config.setDefaultsAsync(Collections.singletonMap(KEY, "{\"" + on + "\":true}"));
            // A fresh repository for each flag keeps values from the previous pass out of this
            // one.
            DataRepository repository = new DataRepository(config, null);
            // Still null before idling, so the parse delivers its values through the main looper.
            assertNull(flags().get(on).apply(repository).getValue());
            shadowOf(Looper.getMainLooper()).idle();
            for (Map.Entry<String, Function<DataRepository, MutableLiveData<Boolean>>> flag : flags().entrySet()) {
                // Exactly the named flag is true and every other flag is false.
                assertEquals(on + " on, " + flag.getKey(), flag.getKey().equals(on), flag.getValue().apply(repository).getValue());
            }
        }
    }
}
