/*
 * Covers the settings switches, the themes list, and ThemeAdapter's mixing of theme rows with
 * native-ad rows. Screen tests reach SettingsActivity and ThemesActivity through
 * ScreenSteps.mainScreen. Adapter tests build ThemeAdapter directly and describe its rows as a
 * string of T and A through rows(), which RemoteFlagsTest also uses. Whether ads appear depends on
 * the boolean given to updateItems; on screen, setting DataRepository's themesListNative switches
 * the pattern.
 */
package com.obrelin.solutionapp;

import static com.obrelin.solutionapp.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.obrelin.solutionapp.voice.keyboard.Modelh.ThemeModel;
import com.obrelin.solutionapp.voice.keyboard.adapter.ThemeAdapter;
import com.obrelin.solutionapp.voice.keyboard.datah.DataRepository;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.MainActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SettingsActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.ThemesActivity;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.KoinContextHandler;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndThemesTest {
    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    /** The adapter's rows as T (theme) and A (ad slot). */
    static String rows(RecyclerView.Adapter<?> adapter) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Any view type other than REAL_ITEM's ordinal counts as an ad slot.
            rows.append(adapter.getItemViewType(i) == ThemeAdapter.ItemType.REAL_ITEM.ordinal() ? 'T' : 'A');
        }
        return rows.toString();
    }

    private static int tick(RecyclerView list, int position) {
        // Only bound positions have a holder; for any other position this throws on null.
        ImageView tick = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivTick);
        // Resource id the tick drawable was created from, compared with R.drawable.ic_tick.
        return shadowOf(tick.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsSwitchesSaveKeyboardPreferencesAndFirstRunRespectsThem() throws Exception {
        MainActivity main = mainScreen().get();
        main.findViewById(R.id.btnSettings).performClick();
        SettingsActivity settings = next(SettingsActivity.class).get();
        AppPreferences prefs = AppPreferences.getInstance(settings);
        int[] switches = {R.id.switchPrediction, R.id.switchAutoComplete, R.id.switchVibrate, R.id.switchSound, R.id.switchKeyPreview};
        // Paired with switches by index; "prefAutoComplate" is the key as the app stores it.
        String[] keys = {"prefPrediction", "prefAutoComplate", "prefVibrate", "prefSound", "prefKeyPreview"};
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchPrediction)).isChecked());
        // The flag stays false until a switch is touched.
        assertFalse(prefs.getBoolean("userChangeSetting"));
        for (int i = 0; i < switches.length; i++) {
            boolean before = prefs.getBoolean(keys[i]);
            settings.findViewById(switches[i]).performClick();
            // Each click flips both the stored value and the switch.
            assertEquals(keys[i], !before, prefs.getBoolean(keys[i]));
            assertEquals(keys[i], !before, ((SwitchCompat) settings.findViewById(switches[i])).isChecked());
        }
        assertTrue(prefs.getBoolean("userChangeSetting"));

        open(MainActivity.class, main.getIntent());
        // After the user has changed settings, reopening main does not turn prediction back on, so
        // the off state from the loop stays.
        assertFalse(prefs.getBoolean("prefPrediction"));
    }

    @Test
    public void themesListSavesTappedThemeShowsAdSlotsTestsKeyboardAndGoesUp() throws Exception {
        mainScreen().get().findViewById(R.id.btnThemes).performClick();
        // Window focus and idling let the list lay out, so view holders exist.
        ThemesActivity themes = next(ThemesActivity.class).windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = themes.findViewById(R.id.rvThemes);
        // 14 themes and no ad slots while the flag is unset.
        assertEquals("TTTTTTTTTTTTTT", rows(list.getAdapter()));
        assertEquals(R.drawable.ic_tick, tick(list, 0));

        // Tapping row 1 stores index 1, shows the toast and moves the tick from row 0.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppPreferences.getInstance(themes).getInt("selected_theme"));
        assertEquals("Theme Selected", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_tick, tick(list, 1));
        assertNotEquals(R.drawable.ic_tick, tick(list, 0));

        DataRepository repository = KoinContextHandler.INSTANCE.get()
                .get(JvmClassMappingKt.getKotlinClass(DataRepository.class), null, null);
        repository.getThemesListNative().setValue(true);
        // Setting the flag rebuilds the rows: 14 themes gain ads after themes 2, 6 and 10, giving
        // 17 rows.
        assertEquals("TTATTTTATTTTATTTT", rows(list.getAdapter()));

        shadowOf(themes).clickMenuItem(R.id.testKeyboard);
        // The testKeyboard item brings up the soft keyboard; home finishes the screen.
        assertTrue(shadowOf(themes.getSystemService(InputMethodManager.class)).isSoftInputVisible());
        shadowOf(themes).clickMenuItem(android.R.id.home);
        assertTrue(themes.isFinishing());
    }

    private static UnifiedNativeAd ad(String body) {
        // Stub ad with a fixed headline, the given body, and no call to action or icon.
        return new UnifiedNativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return body; }
            public String getCallToAction() { return null; }
            public NativeAd.Image getIcon() { return null; }
        };
    }

    @Test
    public void recycledAdRowShowsTheBodyOfTheNextAd() {
        // The click callback is a Kotlin function, so it must return Unit.
        ThemeAdapter adapter = new ThemeAdapter("unit", theme -> Unit.INSTANCE);
        // Three themes with ads on give "TTAT", so position 2 is the ad row.
        adapter.updateItems(true, new ArrayList<>(Arrays.asList(new ThemeModel(), new ThemeModel(), new ThemeModel())));
        // One holder for the ad type, bound twice, stands in for a recycled row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()),
                ThemeAdapter.ItemType.NATIVE_AD.ordinal());
        adapter.getNativeAds().put(2, ad(null));
        adapter.onBindViewHolder(row, 2);
        TextView body = row.itemView.findViewById(R.id.tvAdBody);
        // A null body hides the body view.
        assertEquals(View.GONE, body.getVisibility());

        adapter.getNativeAds().put(2, ad("Body"));
        adapter.onBindViewHolder(row, 2);
        // Rebinding the same holder shows the new body and makes the view visible again.
        assertEquals(View.VISIBLE, body.getVisibility());
        assertEquals("Body", body.getText().toString());
    }

    @Test
    public void themeListPlacesAdsBeforeThirdThemeThenEveryFourth() {
        ThemeAdapter adapter = new ThemeAdapter("unit", theme -> Unit.INSTANCE);
        // A null list gives no rows.
        adapter.updateItems(true, null);
        assertEquals("", rows(adapter));
        // expected[i] is the layout for i themes, since each theme is added after its check: an ad
        // follows the second theme and then every fourth one, only when a theme comes after it, so
        // 6 themes give "TTATTTT" and 7 give "TTATTTTAT".
        String[] expected = {"", "T", "TT", "TTAT", "TTATT", "TTATTT", "TTATTTT", "TTATTTTAT"};
        ArrayList<ThemeModel> themes = new ArrayList<>();
        for (String rows : expected) {
            adapter.updateItems(true, themes);
            assertEquals(rows, rows(adapter));
            themes.add(new ThemeModel());
        }
        // After the loop the list holds 8 themes; with ads off that is 8 theme rows.
        adapter.updateItems(false, themes);
        assertEquals("TTTTTTTT", rows(adapter));
    }
}
