/*
 * Tests that keyboard buttons and keys start the settings and themes screens, and that the input
 * view is rebuilt from the saved theme. THEME_LAYOUTS is indexed by theme number and serves as the
 * reference for each theme's background colour.
 */
package com.obrelin.solutionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import com.obrelin.solutionapp.voice.keyboard.ViewIds;
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SettingsActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.ThemesActivity;
import com.squareup.picasso.PicassoProvider;

import lib.prefs.store.shared.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.ContextFunctionsKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardScreensTest {
    /**
     * Index i is the layout for theme i, so the array length is the number of themes the loop
     * walks through.
     */
    private static final int[] THEME_LAYOUTS = {R.layout.input, R.layout.input_1, R.layout.input_2,
            R.layout.input_3, R.layout.input_4, R.layout.input_5, R.layout.input_6, R.layout.input_7,
            R.layout.input_8, R.layout.input_9, R.layout.input_10, R.layout.input_11, R.layout.input_12,
            R.layout.input_13};

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        ContextFunctionsKt.stopKoin();
    }

    private static int background(View view) {
        // Casts to ColorDrawable, so every theme root must have a plain colour background or the
        // cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void settingsAndThemeButtonsOpenTheirScreens() {
        KeyboardHarness k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        k.service.mainLayout.findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The default passed is true, so reading false proves the extra was set to false.
        assertFalse(settings.getBooleanExtra(app.getString(R.string.mainAct), true));
        assertNotNull(Robolectric.buildActivity(SettingsActivity.class, settings).setup().get()
                .findViewById(R.id.switchPrediction));

        k.service.mainLayout.findViewById(R.id.btn_theme).performClick();
        Intent themes = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemesActivity.class.getName(), themes.getComponent().getClassName());
        // Registered before ThemesActivity is built, because Picasso takes its context from this
        // provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        assertNotNull(Robolectric.buildActivity(ThemesActivity.class, themes).setup().get()
                .findViewById(ViewIds.rvThemes));

        k.key(-200);
        // After -200 brings up the symbols page, -16 and -17 each start SettingsActivity.
        k.key(-16);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        k.key(-17);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputViewFollowsTheSavedThemeAndIsRebuiltWhenItChanges() {
        KeyboardHarness k = KeyboardHarness.start(InputType.TYPE_CLASS_TEXT, 0);
        for (int i = 1; i <= THEME_LAYOUTS.length; i++) {
            // i runs from 1 to 14, so theme goes from 1 to 13 and then to 0, and each pass changes
            // the saved theme.
            int theme = i % THEME_LAYOUTS.length;
            View before = k.service.inputRoot;
            AppPreferences.getInstance(app).putInt(AppConstantsKt.getSelectedTheme(), theme);
            k.startInput(InputType.TYPE_CLASS_TEXT, 0);
            View built = k.service.inputRoot;
            // A changed theme must yield a new input root that is attached to a parent.
            assertNotSame(before, built);
            assertNotNull(built.getParent());
            // The background must match a fresh inflation of that theme's layout.
            assertEquals(background(LayoutInflater.from(app).inflate(THEME_LAYOUTS[theme], null)),
                    background(built));
            k.type("a");
            // Each new field is empty, so the typed letter is capitalized, which shows the rebuilt
            // view still sends keys.
            assertEquals("A", k.text());
        }

        View built = k.service.inputRoot;
        k.startInput(InputType.TYPE_CLASS_TEXT, 0);
        // Starting input again with the theme unchanged must keep the same root.
        assertSame(built, k.service.inputRoot);
    }
}
