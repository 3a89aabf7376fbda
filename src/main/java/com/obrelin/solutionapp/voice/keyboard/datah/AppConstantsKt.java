/*
 * Holds preference key strings and the privacy policy address, each returned by a static getter.
 */
package com.obrelin.solutionapp.voice.keyboard.datah;

import androidx.annotation.Keep;

public final class AppConstantsKt {
    /**
     * Keep stops code shrinking from removing or renaming this field.
     */
    @Keep
    private static final String AGREED_WITH_TERMS_CONDITIONS = "agreed_with_terms";

    private static String USER_CHANGE_SETTING = "userChangeSetting";

    private static final String SELECTED_THEME = "selected_theme";
    private static final String PRIVACY_POLICY_URL = "https://privacy-policy.example/home";

    public static final String getPrivacyPolicyUrl() {
        return PRIVACY_POLICY_URL;
    }

    public static final String getAgreedWithTermsConditions() {
        return AGREED_WITH_TERMS_CONDITIONS;
    }

    public static final String getUserChangeSetting() {
        return USER_CHANGE_SETTING;
    }

    public static final String getSelectedTheme() {
        return SELECTED_THEME;
    }
}
