/*
 * Runs an Android input method. It inflates one of fourteen themed key layouts, turns on-screen
 * and hardware key presses into text for the focused editor, and adds dictionary suggestions,
 * speech input, an emoji popup and a banner ad. onCreate prepares preferences, the speech
 * recognizer and the dictionary; onInitializeInterface builds the ActionKeyboard layouts;
 * onCreateInputView inflates the themed views and wires the top buttons. onStartInput and
 * onStartInputView then pick a layout for each focused field, and onKey dispatches each key code
 * to a handler. The handlers share composingText, the shift flags, tempKeyboardActive,
 * isEmailField, isNumericField and languageMode. Suggestions flow from the dictionary into
 * candidates and a WordAdapter, and a tapped word returns through pickCompletion to
 * commitCandidate, which commits it and clears the composing word.
 */
package com.obrelin.solutionapp.voice.keyboard.servicesh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.Modelh.DictionaryModel;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.PermissionUtils;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.TextCaseUtils;
import com.obrelin.solutionapp.voice.keyboard.datah.AppConstantsKt;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.PermissonActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SettingsActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.SpeechDialog;
import com.obrelin.solutionapp.voice.keyboard.viewh.activity.ThemesActivity;
import com.obrelin.solutionapp.voice.keyboard.viewh.customViews.ActionKeyboard;
import com.obrelin.solutionapp.voice.keyboard.viewh.customViews.CandidateView;
import com.obrelin.solutionapp.voice.keyboard.viewh.customViews.LatinKeyboardViews;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.EmojiPopup;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.EmojiconGrid;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.emoji.EmojiItem;
import com.obrelin.solutionapp.voice.keyboard.viewh.emojicon.model.EmojiThemeHolder;
import lib.ads.banner.view.helper.BannerAdLoader;
import lib.prefs.store.shared.AppPreferences;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class InputService extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener,
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final List<String> COMMON_WORDS = new ArrayList<>();

    private ActionKeyboard arabicSymbols2Keyboard;
    private ActionKeyboard arabicSymbolsKeyboard;
    private ActionKeyboard urduSymbolsKeyboard;
    private ActionKeyboard numericKeyboard;
    /**
     * Read once in onCreate from the default shared preferences, under a key taken from a string
     * resource. It picks which of two toast message resources is shown when speech input cannot
     * start.
     */
    boolean englishPref;
    private Vibrator vibrator;
    RecyclerView predictionList;
    SpeechDialog speechPopup;
    AdView adView;
    private boolean autoCompleteEnabled;
    private CandidateView suggestionsBar;
    private boolean autoCapsOn;
    private boolean forceAutoCaps;
    private boolean fullscreenMode;
    /**
     * Completions supplied by the editor through onDisplayCompletions, kept only while
     * fullscreenMode is on. pickCandidate and pickCompletion index into this array, so it must
     * stay in step with the list that was shown.
     */
    private CompletionInfo[] completions;
    /**
     * The layout chosen for the field by onStartInput. updateActionKey labels its action key, and
     * updateAdVisibility reads that key. It is set separately from what keyboardView is showing.
     */
    private ActionKeyboard currentKeyboard;
    private DictionaryModel dictionary;
    private ActionKeyboard qwertyEnglish;
    private ActionKeyboard qwertyEnglishCaps;
    private ActionKeyboard englishCapsEmail;
    private ActionKeyboard englishEmail;
    private ActionKeyboard qwertyEnglishShift;
    private ActionKeyboard englishShiftEmail;
    public LatinKeyboardViews keyboardView;
    TextView adLabel;
    /**
     * Width recorded by onInitializeInterface, so that it can skip rebuilding every layout when
     * getMaxWidth reports the same value.
     */
    private int maxWidth;
    /**
     * Modifier state for hardware keys, kept by MetaKeyKeyListener across onKeyDown,
     * handleHardwareKey and onKeyUp. onStartInput resets it to 0 only for a new input, not for a
     * restart.
     */
    private long metaState;
    private boolean predictionEnabled;
    private List<String> predictionWords;
    public  LinearLayout inputRoot;
    private boolean keyPreviewEnabled;
    public LinearLayout mainLayout;
    public boolean soundEnabled;
    /**
     * Mirrors whether the English letter layout is shifted. updateAutoShift uses it to decide
     * between shifting and unshifting, so it must be updated in step with every
     * keyboardView.setShifted call on that layout.
     */
    private boolean shifted;
    /**
     * Loaded from a string resource in onCreate. A key code counts as a special separator when its
     * char value appears in this string, and such a key then goes through handleCharKey instead of
     * the plain separator path.
     */
    private String specialSeparators;

    /**
     * Set when a row of the suggestion list is tapped, just before pickCompletion runs.
     */
    public boolean wordPicked;
    private Intent recognizerIntent;
    UnifiedNativeAdView nativeAdView;

    public SpeechRecognizer speechRecognizer;
    WordAdapter wordAdapter;
    private ActionKeyboard qwertyArabicKeyboard;
    private ActionKeyboard arabicSymbolsAltKeyboard;
    private ActionKeyboard qwertyArabicCapsKeyboard;
    EditorInfo editorInfo;
    private ActionKeyboard arabicEmail2Keyboard;
    Drawable buttonBackground;
    private ActionKeyboard arabicEmailKeyboard;
    private ImageView emoticonButton;
    public boolean vibrateEnabled;
    private ImageView micButton;
    /**
     * Passed through to showCompletions and showCandidates, which only print it to standard
     * output.
     */
    private String[][] wordChoices;
    private ImageView settingsButton;
    private String wordSeparators;
    public Button languageButton;
    RelativeLayout menuLayout;
    private ImageView themeButton;
    EmojiPopup emojiPopup;
    RelativeLayout topButtonsLayout;
    RecognitionProgressView speechProgressView;
    Context context;
    SharedPreferences prefs;
    private ActionKeyboard emojiKeyboard;
    /**
     * Holds the recognizer created first in onCreate, so that onDestroy can release it.
     */
    private SpeechRecognizer recognizerToRelease;
    private ActionKeyboard symbolsEnglish2Keyboard;
    /**
     * Current suggestion words. WordAdapter keeps the list object it was built with, so a tapped
     * row position indexes the same list that commitCandidate reads with candidates.get(i).
     */
    List<String> candidates;
    private ActionKeyboard englishEmailShiftKeyboard;
    /**
     * Whether the platform reports a speech recognition service. It is checked once in onCreate,
     * and the mic button shows a toast instead of listening when it is false.
     */
    boolean speechAvailable;
    private ActionKeyboard symbolsEnglishKeyboard;
    int buttonTextColor;
    private ActionKeyboard symbolsEmailKeyboard;
    /**
     * Selected theme, 0 to 13, read from AppPreferences in onStartInputView. onCreateInputView
     * picks a layout file by it, and onCreateCandidatesView throws IllegalStateException for any
     * value outside that range.
     */
    int themeIndex;
    FrameLayout adPlaceholder;

    /**
     * True while a one-shot alternate letter layout (qwertyArabicCapsKeyboard or
     * arabicEmail2Keyboard) is showing. onKey's default branch calls resetToQwerty when it is set,
     * so the layout falls back to the base letters after one character.
     */
    private boolean tempKeyboardActive = false;
    boolean isEmailField = false;
    /**
     * 0 selects the qwertyArabic layout family and the alternate status strings; 1 selects the
     * English family. switchToUrdu and switchToEnglish change it and persist it through
     * saveInputLanguage.
     */
    public int languageMode = 1;
    /**
     * Time of the previous handleBackspace call. It is used to suppress vibration and click sound
     * for deletes that repeat within 80 ms.
     */
    long lastKeyTime = 0;
    /**
     * Set to "ADD_SPACE" by pickCandidate and pickCompletion just before commitCandidate, which
     * then appends a space to the chosen candidate and resets this field to empty.
     */
    private String pendingAction = "";
    /**
     * The word being typed. It is mirrored into the editor with setComposingText and leaves
     * through commitCandidate or a direct commitText, after which it is cleared with setLength(0).
     */
    public StringBuilder composingText = new StringBuilder();
    int inputVariation = 0;
    Boolean adLoaded = false;
    /**
     * Theme index used for the current input view. It starts at -1 so that the first
     * onStartInputView builds a view, and it is compared with themeIndex to detect a theme change.
     */
    int lastThemeIndex = -1;
    Boolean isNumericField = false;
    /**
     * Set while the speech recognizer reports speech in progress. The mic button starts a new
     * session only when it is false.
     */
    public boolean isListening = false;

    /**
     * These domain-suffix helpers ignore their argument and pass a fixed suffix to onText, which
     * commits any composing word and then the suffix in one batch edit.
     */
    private void typeGoUs(int keyCode) {
        onText(".go.us");
    }

    private void typeNet(int keyCode) {
        onText(".net");
    }

    private void typeOrg(int keyCode) {
        onText(".org");
    }

    private void typeOrUs(int keyCode) {
        onText(".or.us");
    }

    private void typeUs(int keyCode) {
        onText(".us");
    }

    private void typeEdu(int keyCode) {
        onText(".edu");
    }

    /**
     * predictionList and topButtonsLayout share the strip above the keys: this makes the buttons
     * VISIBLE and the list INVISIBLE. It does nothing before onCreateInputView has found
     * predictionList, and any exception is only printed.
     */
    private void showTopButtons() {
        try {
            if (predictionList != null && !predictionList.equals(null)) {
                predictionList.setVisibility(View.INVISIBLE);
                topButtonsLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a key extends the composing word: letters and digits do, for example 'a' or
     * '7', while ',' or ' ' end the word.
     */
    private boolean isWordChar(int keyCode) {
        return Character.isLetter(keyCode) || Character.isDigit(keyCode);
    }


    /**
     * A network that is connected or still connecting counts as available. Any exception, such as
     * a missing connectivity service, is treated as offline. startSpeechRecognition needs this
     * check only for languageMode 0.
     */
    private boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a key-down and key-up pair to the editor, as if a hardware key had been pressed. It
     * calls getCurrentInputConnection twice and does not check it for null.
     */
    private void sendKeyCode(int keyCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }


    /**
     * When on, a non-word key commits the first candidate through commitCandidate; when off, it
     * commits the raw composing text.
     */
    private void loadAutoCompletePref() {
        autoCompleteEnabled = AppPreferences.getInstance(context)
                .getBoolean("prefAutoComplate");
    }

    /**
     * Reads the prediction switch. Turning it off puts the button row back over the suggestion
     * list, so no stale suggestions stay visible.
     */
    private void loadPredictionPref() {
        predictionEnabled = AppPreferences.getInstance(context)
                .getBoolean("prefPrediction");
        if (!predictionEnabled) {
            showTopButtons();
        }
    }

    private void loadSoundVibratePrefs() {
        vibrateEnabled = AppPreferences.getInstance(context)
                .getBoolean("prefVibrate");
        soundEnabled = AppPreferences.getInstance(context)
                .getBoolean("prefSound");
    }

    /**
     * keyPreviewEnabled is consulted only in onPress, which turns the key preview on for character
     * keys.
     */
    private void loadKeyPreviewPref() {
        keyPreviewEnabled = AppPreferences.getInstance(context)
                .getBoolean("prefKeyPreview");
    }

    /**
     * Looks views up in mainLayout, so it must run after onCreateInputView has inflated that
     * layout. The banner stays as the layout defines it until the load callback sets adLoaded and
     * applies the rule in updateAdVisibility.
     */
    private void setupAds() {
        adPlaceholder = mainLayout.findViewById(R.id.fl_adplaceholder);

        adView = mainLayout.findViewById(R.id.adview);

        BannerAdLoader.load(adView, new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adLoaded = true;
                updateAdVisibility();

            }
        });

    }

    /**
     * Newline and digits are sent as key events, and everything else is committed as text. For
     * example '7' is 55 and '0' is 48, so the code becomes KEYCODE_0 + 7, which is KEYCODE_7; a
     * '-' is committed as the string "-".
     */
    private void commitDigitOrChar(int keyCode) {
        int code;
        if (keyCode == '\n') {
            code = KeyEvent.KEYCODE_ENTER;
        } else if (keyCode >= '0' && keyCode <= '9') {
            code = KeyEvent.KEYCODE_0 + (keyCode - '0');
        } else {
            getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
            return;
        }
        sendKeyCode(code);
    }

    /**
     * Chooses the layout and the language button label for the current field. A numeric field wins
     * over the language, email fields get the email layout of the current language, and English
     * text fields start shifted only when the field is empty.
     */
    private void updateKeyboardForLanguage() {
        String fieldText;
        int fieldTextLength;
        // Reading the field text can fail when there is no connection or no extracted text. In
        // that case the length is taken as 0, so the English path treats the field as empty and
        // shifts.
        try {
            fieldText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
            fieldTextLength = fieldText.length();
        } catch (Exception e) {
            fieldTextLength = 0;
        }

        // Number, date and phone fields get numericKeyboard in both languages; only the button
        // label depends on languageMode.
        if (isNumericField) {
            if (languageMode == 0) {
                languageButton.setText(R.string.eng_ime);
            } else {
                languageButton.setText(R.string.label_arabic);
            }
            keyboardView.setKeyboard(numericKeyboard);
            return;
        }

        // languageMode 0: the email layout in email fields, otherwise qwertyArabicKeyboard. The
        // shift state is not touched on this path.
        if (languageMode == 0) {
            languageButton.setText(R.string.eng_ime);
            if (isEmailField) {
                keyboardView.setKeyboard(arabicEmailKeyboard);
                showTopButtons();
            } else {
                keyboardView.setKeyboard(qwertyArabicKeyboard);
                return;
            }
            return;
        }

        // English: email fields stay unshifted and keep the button row, since suggestions are not
        // used in email fields.
        languageButton.setText(R.string.label_arabic);
        if (isEmailField) {
            showTopButtons();
            keyboardView.setKeyboard(englishEmail);
            keyboardView.setShifted(false);
            shifted = false;
            return;
        }
        // An empty field starts shifted so that its first letter is capital. With fieldTextLength
        // 0, shifted becomes true; with "abc" already present, the next branch leaves the layout
        // lowercase.
        if (fieldTextLength <= 0) {
            keyboardView.setKeyboard(qwertyEnglish);
            keyboardView.setShifted(true);
            shifted = true;
            return;
        }

        keyboardView.setKeyboard(qwertyEnglish);
        keyboardView.setShifted(false);
        shifted = false;
    }

    /**
     * The opposite of showTopButtons: it shows the suggestion list and hides the button row. It
     * has the same null guard and also only prints exceptions.
     */
    private void showPredictionList() {
        try {
            if (predictionList != null && !predictionList.equals(null)) {
                predictionList.setVisibility(View.VISIBLE);
                topButtonsLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the banner has loaded. It reads editorInfo and currentKeyboard, so it
     * relies on onStartInput having run for the current field.
     */
    private void updateAdVisibility() {
        if (adLoaded) {
            // The mask keeps the action bits and the no-enter-action flag together. For example,
            // imeOptions of IME_ACTION_SEARCH (3) gives openMode 3, but SEARCH with
            // IME_FLAG_NO_ENTER_ACTION gives 0x40000003, which matches neither case.
            int openMode = editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            Keyboard.Key actionKey = currentKeyboard.actionKey;
            // For search, go, or an action key whose label equals the label_next_key string, the
            // banner is hidden and the ad label is shown; otherwise the banner is shown and the
            // label is hidden.
            if (openMode == EditorInfo.IME_ACTION_SEARCH || openMode == EditorInfo.IME_ACTION_GO ||
                    (actionKey != null && actionKey.label != null && actionKey.label.equals(getText(R.string.label_next_key)))) {
                adView.setVisibility(View.INVISIBLE);
                adLabel.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.VISIBLE);
                adLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Prepares the speech popup before each listening session: it sizes the popup and routes the
     * popup's space, period, comma, backspace and start buttons into the same handlers the keys
     * use.
     */
    private void setupSpeechPopup() {
        speechPopup.init();
        speechPopup.setBackgroundDrawable(null);

        // The popup height is the keyboard area minus the native ad view and the menu bar. For
        // example, a mainLayout 900 px tall with a 150 px ad and a 100 px menu gives a popup 650
        // px tall.
        int layoutHeight = mainLayout.getHeight();
        int reservedHeight = nativeAdView.getHeight() + menuLayout.getHeight();
        int popupHeight = layoutHeight - reservedHeight;
        speechPopup.setSize(mainLayout.getWidth(), popupHeight);
        speechPopup.setupLayout();

        // Space, period and comma go through handleCharKey, so they commit the composing word and
        // update the shift state exactly as the on-screen keys do.
        speechPopup.setOnSpaceListener(new SpeechDialog.OnSpaceListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    handleCharKey(' ');
                }
            }
        });

        speechPopup.setOnPeriodListener(new SpeechDialog.OnPeriodListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    handleCharKey('.');
                }
            }
        });

        speechPopup.setOnCommaListener(new SpeechDialog.OnCommaListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    handleCharKey(',');
                }
            }
        });

        // Follows onKey's delete path: it first sets the shift state for English non-email fields
        // from the field length, then deletes only when the field is not empty. If the field text
        // cannot be read, it deletes anyway.
        speechPopup.setOnBackspaceListener(new SpeechDialog.OnBackspaceListener() {
            @Override
            public void onClick(View view) {


                try {
                    String fieldText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    int fieldTextLength = fieldText.length();

                    if (languageMode == 1 && !isEmailField) {
                        if (fieldTextLength > 0) {
                            try {
                                keyboardView.setShifted(false);
                            } catch (NullPointerException e) {
                                keyboardView.setShifted(true);
                            } catch (Exception e) {
                                keyboardView.setShifted(true);
                            }
                        } else {
                            keyboardView.setShifted(true);
                        }
                    }

                    // An empty field is left alone, so pressing backspace there changes at most
                    // the shift state.
                    if (!fieldText.equals("")) {
                        handleBackspace(Keyboard.KEYCODE_DELETE);
                    }
                } catch (Exception e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                }
            }
        });

        // The popup's start button begins a new recognition session, which sets up this popup
        // again.
        speechPopup.setOnStartListener(new SpeechDialog.OnStartListener() {
            @Override
            public void onClick(View view) {
                startSpeechRecognition();
            }
        });

        speechPopup.setOnCancelListener(new SpeechDialog.OnCancelListener() {
        });

        // SpeechDialog.idle is a static flag that the settings, mic, emoji, theme and language
        // buttons check to see whether a speech session must be cancelled first.
        speechPopup.setOnStateListener(new SpeechDialog.OnStateListener() {
            @Override
            public void onStart(int voiceStartTime) {
                SpeechDialog.idle = false;
            }

            @Override
            public void onStop() {

                speechRecognizer.stopListening();
                speechProgressView.stop();
                SpeechDialog.idle = true;
            }
        });
    }

    /**
     * Commits candidate 0. Within commitCandidate, composingText is used when there are no
     * candidates.
     */
    private void commitComposing(InputConnection inputConnection) {
        commitCandidate(inputConnection, 0);
    }


    /**
     * Commits candidates[i] when that index exists and the raw composing text otherwise, then
     * clears composingText and refreshes the candidates view. For example, with composing "hel",
     * candidates ["hello","help"], i = 1 and pendingAction "ADD_SPACE", it commits "help " and
     * clears pendingAction.
     */
    private void commitCandidate(InputConnection ic, int i) {

        {

                // With nothing composing, or in an email field, it only shows the button row and
                // commits nothing.
                if (composingText.length() <= 0 || isEmailField) {
                    showTopButtons();
                } else {
                    showPredictionList();


                    CharSequence textToCommit = composingText;
                    // The trailing space is added only when a candidate was used. Committing the
                    // raw composing text never adds a space.
                    if (candidates != null && candidates.size() > i) {
                        textToCommit = candidates.get(i);

                        if( pendingAction == "ADD_SPACE" ) {
                                ic.commitText(textToCommit + " ", 1);
                                pendingAction = "";
                        } else {
                            ic.commitText(textToCommit, 1);
                        }
                    } else {
                        ic.commitText(textToCommit, 1);
                    }

                    // Clearing before refreshCandidateView makes the candidates view hide, because
                    // refreshCandidateView shows it only while composingText is non-empty.
                    composingText.setLength(0);
                    refreshCandidateView();
                }
            }

    }


    /**
     * Character.toChars turns a code point above 0xFFFF into a surrogate pair, so characters
     * outside the basic plane are committed whole.
     */
    private void commitCodePoint(int code) {
        getCurrentInputConnection().commitText(String.valueOf(Character.toChars(code)), 1);
    }

    /**
     * Turns a physical key into a character using the tracked modifiers. If the previous composing
     * char is a dead accent, it merges the two into one char, then feeds the result to onKey as if
     * an on-screen key had been pressed. It returns false when the key yields no character, for
     * example a bare modifier, so the caller falls back to the default handling.
     */
    private boolean handleHardwareKey(int keyCode, KeyEvent keyEvent) {
        int fullKey;
        InputConnection inputConnection;

        try {

            // Map the hardware key code to a Unicode character using the tracked meta state
            metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, keyEvent);
            fullKey = keyEvent.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
            // Clears one-shot modifiers once they have been used, so a tapped Shift affects only
            // the next key.
            metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
            inputConnection = getCurrentInputConnection();


            // getUnicodeChar returns 0 for keys without a character. The input connection can be
            // null when no editor is bound.
            if (fullKey != 0 && inputConnection != null) {

                // The COMBINING_ACCENT bit marks a dead key; masking with COMBINING_ACCENT_MASK
                // leaves the accent's own code point.
                if ((fullKey & KeyCharacterMap.COMBINING_ACCENT) != 0) {

                    fullKey = fullKey & KeyCharacterMap.COMBINING_ACCENT_MASK;
                }

                // Accents combine only with the last character of the composing word; committed
                // text is never rewritten here.
                if (composingText.length() > 0 && !isEmailField) {
                    showPredictionList();
                    char previousChar = composingText.charAt(composingText.length() - 1);
                    int newDeadChar = KeyEvent.getDeadChar(previousChar, fullKey);

                    // getDeadChar returns 0 when the two do not combine. In that case, or when the
                    // result equals the previous char, the previous char is kept and the new key
                    // is typed after it.
                    if (newDeadChar != 0 && newDeadChar != previousChar) {
                        composingText.setLength(composingText.length() - 1);
                        fullKey = newDeadChar;
                    }
                } else {
                    showTopButtons();
                }

                onKey(fullKey, null);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Rebuilds the suggestion list from the composing word. It does nothing in fullscreen mode,
     * where the editor's own completions are used. Email fields keep the button row, and an empty
     * composing word clears the list by showing the buttons.
     */
    private void refreshPredictions() {
        try {
            if (!fullscreenMode) {
                if (composingText.length() <= 0) {
                    showTopButtons();
                    showCompletions(null, null, false, false);
                } else {
                    if (!isEmailField) {
                        showPredictionList();
                        // A fresh list is made so that the adapter built on the previous
                        // candidates list is not reused for the new words.
                        candidates = new ArrayList<>();
                        if (predictionWords != null && predictionWords.size() > 0) {
                            for (int i = 0; i < predictionWords.size(); i++) {

                                candidates.add(predictionWords.get(i));
                            }

                            showCompletions(candidates, wordChoices,
                                    true, true);
                        }
                        candidates.add(composingText.toString());
                        showCompletions(candidates, wordChoices,
                                true, true);
                    } else {
                        showTopButtons();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the composing word in the editor, asks the dictionary for completions of its lowercase
     * form, passes each result with the typed word through TextCaseUtils.applyUpperCaseMask, and
     * puts the results in the suggestion list.
     */
    private void showDictionarySuggestions() {
        candidates = new ArrayList<>();
        InputConnection ic = getCurrentInputConnection();
        // Marks the word as composing text in the editor, so a later commitText replaces it
        // instead of appending after it.
        ic.setComposingText(composingText, 1);
        // Lowercasing makes "Hel" and "hel" send the same query. The cast assumes complete returns
        // a list of strings, and the list it returns becomes candidates.
        candidates = (List<String>) dictionary.complete(composingText.toString().toLowerCase());


        // Each result is replaced in place, so a row position in the list still matches the same
        // word in candidates.
        for (int i = 0; i < candidates.size(); i++) {
            String dictWord = TextCaseUtils.applyUpperCaseMask(
                    composingText.toString(), candidates.get(i));
            candidates.set(i, dictWord);
        }

        showCompletions(candidates, null, true, true);
    }

    /**
     * Shows or hides the system candidates view according to whether a word is being composed.
     * showCandidates uses the list only for its emptiness, so the list contents do not affect what
     * appears there.
     */
    private void refreshCandidateView() {
        try {
            if (!fullscreenMode) {
                if (composingText.length() > 0) {
                    setCandidatesViewShown(true);
                    candidates = new ArrayList<>();
                    if (predictionWords != null && predictionWords.size() > 0) {
                        for (int i = 0; i < predictionWords.size(); i++) {

                            candidates.add(predictionWords.get(i));
                        }
                        showCandidates(candidates, wordChoices,
                                true, true);
                    } else {

                        candidates.add(composingText.toString());
                        showCandidates(candidates, wordChoices,
                                true, true);
                    }

                } else {
                    // Hiding the view with an empty composing word keeps the candidates area from
                    // holding space under the editor.
                    setCandidatesViewShown(false);
                    showCandidates(null, null, false, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same lookup and case masking as showDictionarySuggestions, but the results go to
     * showCandidates, which only toggles the candidates view, so the suggestion list itself is not
     * updated.
     */
    private void showComposingSuggestions() {

        InputConnection ic = getCurrentInputConnection();
        ic.setComposingText(composingText, 1);
        candidates = (List<String>) dictionary.complete(composingText.toString().toLowerCase());


        for (int i = 0; i < candidates.size(); i++) {
            String dictWord = TextCaseUtils.applyUpperCaseMask(
                    composingText.toString(), candidates.get(i));
            candidates.set(i, dictWord);
        }

        showCandidates(candidates, null, true, true);
    }

    /**
     * Key code -101. It gives feedback and, when the one-shot caps layout qwertyArabicCapsKeyboard
     * is showing, returns to the base Arabic letters. It does not insert a space itself.
     */
    private void handleSpace(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        if (keyboardView != null) {
            // Comparing by identity works because each layout is a single ActionKeyboard instance
            // created in onInitializeInterface.
            if (keyboardView.getKeyboard() == qwertyArabicCapsKeyboard) {
                keyboardView.setKeyboard(qwertyArabicKeyboard);
                tempKeyboardActive = false;
            }
        }
    }

    /**
     * Key code -100. It moves qwertyArabicKeyboard to its caps layout and arabicEmailKeyboard to
     * arabicEmail2Keyboard, and returns arabicSymbolsAltKeyboard to letters. The emoji layout
     * stays in place, and any other layout is left unchanged.
     */
    private void toggleQwertyCase(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }

        if (keyboardView != null) {
            // The layout is captured before any change, so setting the caps layout in the first if
            // does not make the second if chain match as well.
            ActionKeyboard currentKeyboard = keyboardView.getKeyboard();
            if (currentKeyboard == qwertyArabicKeyboard) {
                keyboardView.setKeyboard(qwertyArabicCapsKeyboard);
                tempKeyboardActive = true;
            }
            if (currentKeyboard == arabicEmailKeyboard) {
                keyboardView.setKeyboard(arabicEmail2Keyboard);
                tempKeyboardActive = true;
            } else if (currentKeyboard == emojiKeyboard) {
                keyboardView.setKeyboard(emojiKeyboard);
            } else if (currentKeyboard == arabicSymbolsAltKeyboard) {
                if (isEmailField) {
                    keyboardView.setKeyboard(arabicEmail2Keyboard);
                } else {
                    keyboardView.setKeyboard(qwertyArabicCapsKeyboard);
                }

                tempKeyboardActive = false;
            }
        }
    }

    /**
     * Applies automatic capitals on the English letter layout only. If the editor's cursor caps
     * mode asks for capitals, it shifts. Otherwise a non-empty field unshifts, and an empty field
     * flips the current shift state on each call.
     */
    private void updateAutoShift(EditorInfo currentInputEditorInfo) {
        int cursorCapsMode = 0;

        // Any other language, a missing editor, a missing view or any other layout leaves the
        // shift state untouched.
        if (languageMode != 1 || currentInputEditorInfo == null || keyboardView == null ||
                qwertyEnglish != keyboardView.getKeyboard()) {
            return;
        }

        EditorInfo ei = getCurrentInputEditorInfo();

        // forceAutoCaps, when true, skips the editor query and shifts directly.
        autoCapsOn = forceAutoCaps;
        if (autoCapsOn) {
            autoCapsOn = true;
        } else {
            if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                // getCursorCapsMode returns non-zero when the editor's inputType requests capitals
                // at the cursor, for example at the start of a sentence in a field with the
                // cap-sentences flag.
                cursorCapsMode = getCurrentInputConnection().getCursorCapsMode(currentInputEditorInfo.inputType);
            }
            autoCapsOn = (cursorCapsMode != 0);
        }

        // The shift state here comes from the field length: with text present it is cleared, and
        // in an empty field the shifted flag decides between shifting and unshifting.
        if (!autoCapsOn) {

            try {

                // Email fields keep whatever shift state they have.
                if (isEmailField)
                    return;
                String fieldText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                int fieldTextLength = fieldText.length();
                // With "abc" in the field the layout is unshifted; with an empty field the shifted
                // flag is inverted, so two calls in a row on an empty field end up where they
                // started.
                if (fieldTextLength > 0) {
                    keyboardView.setShifted(false);
                    shifted = false;
                } else {

                    // isEmailField is already false here because of the early return above, so
                    // only the shifted flag decides.
                    if (shifted || isEmailField) {
                        keyboardView.setShifted(false);
                        shifted = false;
                    } else {
                        keyboardView.setShifted(true);

                        shifted = true;
                    }



                }
            } catch (NullPointerException nullPointerException) {

                if (shifted || isEmailField) {
                    keyboardView.setShifted(false);
                    shifted =  false;
                } else {
                    keyboardView.setShifted(true);

                    shifted = true;
                }
            } catch (Exception e) {


                if (shifted || isEmailField) {
                    keyboardView.setShifted(false);
                    shifted =  false;
                } else {
                    keyboardView.setShifted(true);

                    shifted = true;
                }
            }
        } else if (!shifted && !isEmailField) {

            keyboardView.setShifted(true);

            shifted = autoCapsOn;
        }

    }

    /**
     * Used for web edit text fields, where the caller passes the shift value to apply. It computes
     * autoCapsOn and then forces it off for the web-edit variation, so later capital keys in onKey
     * switch back to lowercase letters.
     */
    private void updateShiftForEditor(EditorInfo ei, Boolean shift) {
        if (ei == null || keyboardView == null
                || qwertyEnglish != keyboardView.getKeyboard()) {
            return;
        }

        EditorInfo currentInputEditorInfo = getCurrentInputEditorInfo();
        autoCapsOn = forceAutoCaps
                || (currentInputEditorInfo != null
                && currentInputEditorInfo.inputType != InputType.TYPE_NULL &&
                getCurrentInputConnection().getCursorCapsMode(ei.inputType) != 0);

        // Web edit fields report caps modes that are not used here; autoCapsOn is cleared so that
        // no automatic capitals follow.
        if ((ei.inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
            autoCapsOn = false;
        }

        // Email fields keep their current shift state; all other fields receive the passed value.
        if (!isEmailField) {
            keyboardView.setShifted(shift);
        }
    }

    /**
     * Commits the composing word, or its first candidate, before hiding, so that the word is not
     * lost when the keyboard closes.
     */
    private void closeKeyboard() {

        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    /**
     * Key code -300: shows the emoji key layout. The popup picker is opened separately by
     * showEmojiPicker.
     */
    private void switchToEmoji(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            keyboardView.setKeyboard(emojiKeyboard );

        }
    }

    /**
     * Key code -12, also reached from onKey's default branch after a capital letter. It returns to
     * the lowercase English letters, or to the email layout in email fields, and does nothing in
     * numeric fields.
     */
    private void switchToEnglishLetters(int primaryCode) {
        if (isNumericField) {
            return;
        }
        // Feedback is given only for the -12 key itself. When a capital letter leads here,
        // handleCharKey gives the feedback, so it is not given twice.
        if (primaryCode == -12) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound((char) primaryCode);
            }
        }

        if (!isEmailField) {
            keyboardView.setKeyboard(qwertyEnglish);
            tempKeyboardActive = false;
        } else {
            keyboardView.setKeyboard(englishEmail);
            tempKeyboardActive = false;
        }
    }

    /**
     * Key code -11: shows the English shift layout, or its email form in email fields.
     */
    private void switchToEnglishShift(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }

        if (!isEmailField) {
            keyboardView.setKeyboard(qwertyEnglishShift);
        } else {
            keyboardView.setKeyboard(englishShiftEmail);
        }
        // Setting autoCapsOn keeps onKey from switching back to lowercase after each capital typed
        // on this layout.
        autoCapsOn = true;
    }

    /**
     * Key code -200: shows the English symbols, or the numeric pad when the field is numeric.
     */
    private void switchToSymbolsEnglish(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            if (isNumericField) {
                keyboardView.setKeyboard(numericKeyboard);
            } else {
                keyboardView.setKeyboard(symbolsEnglishKeyboard);
            }
        }
    }

    /**
     * Runs the editor's action when imeOptions names one, and otherwise types a newline. onKey
     * calls it only with '\n', which isWordChar rejects, so each case takes its commit branch
     * before the action runs.
     */
    private void handleEnter(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        InputConnection inputConnection = getCurrentInputConnection();
        int imeOptions = getCurrentInputEditorInfo().imeOptions;
        // For example, IME_ACTION_SEND (4) with IME_FLAG_NO_EXTRACT_UI masks to 4 and sends. The
        // same action with IME_FLAG_NO_ENTER_ACTION masks to 0x40000004, falls to default and
        // inserts a newline.
        int openMode = imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        int code;
        // With prediction off, the action cases skip the commit, and the composing word is left as
        // composing text when the action runs.
        switch (openMode) {
            case EditorInfo.IME_ACTION_DONE:
                code = EditorInfo.IME_ACTION_DONE;
                if (predictionEnabled) {
                    try {
                        if (isWordChar(primaryCode)) {
                            composingText.append((char) primaryCode);
                            showComposingSuggestions();
                        } else {
                            // DONE commits the first candidate when auto-complete is on, so
                            // finishing a field accepts the suggested word; the other actions
                            // commit the raw composing text.
                            if (autoCompleteEnabled) {
                                commitComposing(getCurrentInputConnection());
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                composingText.setLength(0);
                            }
                        }
                        inputConnection.performEditorAction(code);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            // GO, NEXT, SEARCH and SEND commit the composing text as typed and then break out to
            // performEditorAction below.
            case EditorInfo.IME_ACTION_GO:
                code = EditorInfo.IME_ACTION_GO;
                if (predictionEnabled) {
                    if (isWordChar(primaryCode)) {
                        composingText.append((char) primaryCode);
                        showComposingSuggestions();
                    } else {
                        getCurrentInputConnection().commitText(composingText, 1);
                        composingText.setLength(0);
                    }
                }
                break;
            case EditorInfo.IME_ACTION_NEXT:
                code = EditorInfo.IME_ACTION_NEXT;
                if (predictionEnabled) {
                    if (isWordChar(primaryCode)) {
                        composingText.append((char) primaryCode);
                        showComposingSuggestions();
                    } else {
                        getCurrentInputConnection().commitText(composingText, 1);
                        composingText.setLength(0);
                    }
                }
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                code = EditorInfo.IME_ACTION_SEARCH;
                if (predictionEnabled) {
                    if (isWordChar(primaryCode)) {
                        composingText.append((char) primaryCode);
                        showComposingSuggestions();
                    } else {
                        getCurrentInputConnection().commitText(composingText, 1);
                        composingText.setLength(0);
                    }
                }
                break;
            case EditorInfo.IME_ACTION_SEND:
                code = EditorInfo.IME_ACTION_SEND;
                if (predictionEnabled) {
                    if (isWordChar(primaryCode)) {
                        composingText.append((char) primaryCode);
                        showComposingSuggestions();
                    } else {
                        getCurrentInputConnection().commitText(composingText, 1);
                        composingText.setLength(0);
                    }
                }
                break;

            // With prediction on and a non-word code, the composing text is committed raw and the
            // newline is then committed as a code point after it.
            default:
                // Without an editor action the enter key is typed as text
                if (predictionEnabled) {
                    try {
                        if (isWordChar(primaryCode)) {
                            composingText.append((char) primaryCode);

                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            showComposingSuggestions();

                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            composingText.setLength(0);
                            commitCodePoint(primaryCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    getCurrentInputConnection().commitText(composingText, 1);
                    composingText.setLength(0);
                    commitCodePoint(primaryCode);
                }
                return;
        }
        // Reached only by the break cases; DONE with prediction and the default case return before
        // this line.
        inputConnection.performEditorAction(code);
    }

    /**
     * Key code KEYCODE_MODE_CHANGE. From any Arabic or Urdu symbols layout it goes back to the
     * Arabic letters (or the Arabic email layout in email fields); from anything else it goes to
     * arabicSymbolsKeyboard, or to the numeric pad in numeric fields. Any one-shot layout state is
     * cleared.
     */
    private void handleSymbolsToggle(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }

        if (keyboardView != null) {
            ActionKeyboard current = keyboardView.getKeyboard();
            ActionKeyboard next;

            // urduSymbolsKeyboard is grouped with the Arabic symbol pages, so this key leaves it
            // for letters as well.
            if (current == arabicSymbolsKeyboard || current == arabicSymbols2Keyboard || current == urduSymbolsKeyboard) {
                if (!isEmailField) {
                    next = qwertyArabicKeyboard;
                } else {
                    next = arabicEmailKeyboard;
                }
            } else {
                if (isNumericField) {
                    next = numericKeyboard;
                } else {
                    next = arabicSymbolsKeyboard;
                }
            }
            // The symbols page is unshifted before it is shown, so it always opens on its first
            // state.
            if (next == arabicSymbolsKeyboard) {
                next.setShifted(false);
            }

            keyboardView.setKeyboard(next);
            if (tempKeyboardActive) {
                tempKeyboardActive = false;
            }
        }
    }

    /**
     * Shift key. It cycles each layout with its partner: qwertyEnglish goes to its caps layout, or
     * only clears the shift when the shifted flag is set. Caps goes back to lowercase, symbol
     * pages alternate between page 1 and page 2, and the Arabic letters and Arabic email layouts
     * swap with their second forms.
     */
    private void handleShiftToggle(int keyCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) keyCode);
        }

        if (keyboardView != null) {
            ActionKeyboard current = keyboardView.getKeyboard();
            // On qwertyEnglish the shifted flag decides the outcome: when set, the layout is
            // unshifted in place; when clear, the separate caps layout is shown and the flag stays
            // false.
            if (current == qwertyEnglish) {
                if (shifted) {
                    keyboardView.setKeyboard(qwertyEnglish);
                    keyboardView.setShifted(false);
                    autoCapsOn = false;
                    shifted = false;
                } else {
                    // Email fields move to the email caps layout, so their domain keys stay
                    // available.
                    if (!isEmailField) {
                        keyboardView.setKeyboard(qwertyEnglishCaps);
                    } else {
                        keyboardView.setKeyboard(englishCapsEmail);
                    }
                    autoCapsOn = false;


                }
            } else if (current == qwertyEnglishCaps) {
                // Leaving caps clears autoCapsOn, so onKey's capital-letter rule does not hold the
                // layout in caps.
                keyboardView.setKeyboard(qwertyEnglish);
                autoCapsOn = false;
            } else if (current == englishEmail) {
                if (shifted) {
                    keyboardView.setKeyboard(englishEmail);
                    keyboardView.setShifted(false);
                    autoCapsOn = false;
                    shifted = false;
                } else {
                    keyboardView.setKeyboard(englishCapsEmail);
                    autoCapsOn = false;
                }
            } else if (current == englishCapsEmail) {
                keyboardView.setKeyboard(englishEmail);
                autoCapsOn = false;
            } else if (current == symbolsEnglishKeyboard) {
                // Numeric fields never leave the numeric pad, even from a symbols page.
                if (isNumericField) {
                    keyboardView.setKeyboard(numericKeyboard);
                } else {
                    keyboardView.setKeyboard(symbolsEnglish2Keyboard);
                }
            } else if (current == symbolsEmailKeyboard) {
                if (isNumericField) {
                    keyboardView.setKeyboard(numericKeyboard);
                } else {
                    keyboardView.setKeyboard(englishEmailShiftKeyboard);
                }
            } else if (current == symbolsEnglish2Keyboard) {
                if (isNumericField) {
                    keyboardView.setKeyboard(numericKeyboard);
                } else {
                    keyboardView.setKeyboard(symbolsEnglishKeyboard);
                }
            } else if (current == arabicSymbolsKeyboard) {
                if (isNumericField) {
                    keyboardView.setKeyboard(numericKeyboard);
                } else {
                    keyboardView.setKeyboard(arabicSymbols2Keyboard);
                }
            } else if (current == arabicSymbols2Keyboard) {
                if (isNumericField) {
                    keyboardView.setKeyboard(numericKeyboard);
                } else {
                    keyboardView.setKeyboard(arabicSymbolsKeyboard);
                }
            } else if (current == qwertyArabicKeyboard) {
                // Here the caps layout is marked one-shot: onKey returns to the base letters after
                // the next character.
                keyboardView.setKeyboard(qwertyArabicCapsKeyboard);
                tempKeyboardActive = true;
            } else if (current == qwertyArabicCapsKeyboard) {
                keyboardView.setKeyboard(qwertyArabicKeyboard);
                tempKeyboardActive = false;
            } else if (current == arabicEmailKeyboard) {
                keyboardView.setKeyboard(arabicEmail2Keyboard);
            } else if (current == arabicEmail2Keyboard) {
                keyboardView.setKeyboard(arabicEmailKeyboard);
            }
        }
    }

    /**
     * Called from onKey before a character is typed on a one-shot layout. It restores the base
     * Arabic letters, or the Arabic email layout, so only one character is typed on the alternate
     * layout.
     */
    private void resetToQwerty() {
        if (!isEmailField) {
            keyboardView.setKeyboard(qwertyArabicKeyboard);
        } else {
            keyboardView.setKeyboard(arabicEmailKeyboard);
        }
        tempKeyboardActive = false;
    }

    /**
     * Key code -800: shows the Urdu symbols, or the numeric pad in numeric fields.
     */
    private void switchToUrduSymbols(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            if (isNumericField) {
                keyboardView.setKeyboard(numericKeyboard);
            } else {
                keyboardView.setKeyboard(urduSymbolsKeyboard);
            }
        }
    }

    private void typeCoUs(int keyCode) {
        onText(".co.us");
    }

    private void typeCom(int keyCode) {
        onText(".com");
    }

    private void typeGov(int keyCode) {
        onText(".gov");
    }

    /**
     * The key code is cast to char before the lookup, so a negative custom code wraps to a value
     * near 0xFFFF (for example -5 becomes 0xFFFB). It counts only if that char appears in the
     * resource string.
     */
    public boolean isSpecialSeparator(int i) {
        return specialSeparators.contains(String.valueOf((char) i));
    }

    /**
     * Same char lookup as isSpecialSeparator, against the word separator string. onKey tests this
     * first, and only a match here is then tested for being special.
     */
    public boolean isWordSeparator(int i) {
        return wordSeparators.contains(String.valueOf((char) i));
    }

    /**
     * Used by swipeRight in fullscreen mode; it picks index 0 through pickCandidate.
     */
    public void pickFirstCandidate() {
        pickCandidate(0);
    }

    /**
     * In fullscreen mode with editor completions, it commits completion i and rebuilds the adapter
     * on the current candidates. Otherwise it marks that a space should follow and commits
     * candidate i of the composing word.
     */
    public void pickCandidate(int i) {
        // The bounds check keeps a stale or negative index from reaching the completions array.
        if (fullscreenMode && completions != null && i >= 0 && i < completions.length) {

            CompletionInfo ci = completions[i];
            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (wordAdapter != null) {
                wordAdapter.clearWords();
            }

            // The adapter keeps the candidates list object itself, so clearWords on the previous
            // adapter, run just above, empties that earlier list in place.
            wordAdapter = new WordAdapter(candidates, this, buttonBackground, buttonTextColor);

            predictionList.setAdapter(wordAdapter);
            updateAutoShift(getCurrentInputEditorInfo());

        } else if (composingText.length() > 0) {
            System.out.println("index " + i);
            // Both branches do the same thing, so the trailing space is requested whether or not a
            // word is being composed.
            pendingAction = "ADD_SPACE";

            commitCandidate(getCurrentInputConnection(), i);
        } else if (composingText.length() == 0) {
            System.out.println("index " + i);

            pendingAction = "ADD_SPACE";
            commitCandidate(getCurrentInputConnection(), i);
        }
    }

    /**
     * Stores the language mode under the "INPUT_LANGUAGE" key: 0 for the qwertyArabic family, 1
     * for English.
     */
    public void saveInputLanguage(int i) {
        AppPreferences.getInstance(context)
                .putInt("INPUT_LANGUAGE", i);
    }

    /**
     * Fills the suggestion strip when there are words, or shows the button row when the list is
     * null or empty. The last three arguments are only printed.
     */
    public void showCompletions(List<String> completions, String[][] wordChoices, boolean completion,
                                boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + completion);
        System.out.println("typedWordValid>> " + typedWordValid);

        // Email fields keep the button row even when completions exist.
        if (completions != null && completions.size() > 0) {
            // A new WordAdapter is built on the given list each time; clearWords on the old one
            // empties the list it was holding.
            if (isEmailField) {
                showTopButtons();
            } else {
                showPredictionList();
                if (wordAdapter != null) {
                    wordAdapter.clearWords();
                }
                wordAdapter = new WordAdapter(completions, this, buttonBackground, buttonTextColor);
                try {
                    predictionList.setAdapter(wordAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                showTopButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the system candidates view when the list has words and hides it otherwise; the words
     * themselves are not displayed here.
     */
    public void showCandidates(List<String> completions, String[][] wordChoices, boolean completion, boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> " + wordChoices);
        System.out.println("completions>> " + completion);
        System.out.println("typedWordValid>> " + typedWordValid);

        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);

        } else {
            setCandidatesViewShown(false);
        }
    }

    /**
     * Handles a tap on a row of the suggestion list. In fullscreen mode it first commits editor
     * completion i; then, in every mode, it sets the trailing-space request and commits candidate
     * i of the composing word.
     */
    public void pickCompletion(int i) {

        // The bounds check keeps the row position from reaching past the editor's completion
        // array.
        if (fullscreenMode && completions != null && i >= 0 && i < completions.length) {


            CompletionInfo ci = completions[i];
            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (suggestionsBar != null) {
                suggestionsBar.reset();
            }

            updateAutoShift(getCurrentInputEditorInfo());
        }
        // This branch runs after the fullscreen branch as well as on its own, so in fullscreen
        // both a completion and a candidate commit can happen for one tap.
        if (composingText.length() > 0) {
            System.out.println("index " + i);


            pendingAction = "ADD_SPACE";
            commitCandidate(getCurrentInputConnection(), i);
        } else if (composingText.length() == 0) {
            System.out.println("index " + i);

            pendingAction = "ADD_SPACE";
            commitCandidate(getCurrentInputConnection(), i);
        }
    }

    /**
     * The settings screen is started from the service with FLAG_ACTIVITY_NEW_TASK, which Android
     * requires when starting an activity outside an activity context.
     */
    public void openSettings() {
        Intent settingsIntent = new Intent(this, SettingsActivity.class);
        // The extra is keyed by a string resource and set to false.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settingsIntent.putExtra(getResources().getString(R.string.mainAct), false);
        startActivity(settingsIntent);
    }

    /**
     * Opens the emoji picker over the keyboard area. Each emoji is committed after any composing
     * text, and its backspace follows onKey's delete path.
     */
    public void showEmojiPicker() {

        emojiPopup.initViews();
        emojiPopup.setBackgroundDrawable(null);
        // The size is taken when the picker is shown, because the height read in onCreateInputView
        // is 0 before the layout has been measured.
        emojiPopup.setSize(mainLayout.getWidth(), mainLayout.getHeight());
        emojiPopup.showPopup();
        emojiPopup.setOnEmojiconClickedListener(new EmojiconGrid.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(EmojiItem emojicon) {
                // The composing word is committed together with the emoji and then cleared, so the
                // partial word is not left as composing text.
                if (emojicon != null) {
                    if (vibrateEnabled) {
                        vibrateKey();
                    }
                    if (soundEnabled) {
                        playClickSound(1);
                    }
                    getCurrentInputConnection().commitText(
                            composingText + emojicon.getEmojiText(), 1);
                    composingText.setLength(0);
                }
            }
        });

        // Follows the delete path in onKey: in English non-email fields it shifts when the field
        // is empty and unshifts otherwise, then deletes only when the field has text. If the text
        // cannot be read, it deletes anyway.
        emojiPopup.setOnBackspaceListener(new EmojiPopup.OnBackspaceListener() {
            @Override
            public void onBackspaceClick(View view) {
                try {
                    String fieldText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    int fieldTextLength = fieldText.length();
                    if (languageMode == 1 && !isEmailField) {
                        if (fieldTextLength > 0) {
                            try {
                                keyboardView.setShifted(false);
                            } catch (NullPointerException nullPointerException) {
                                keyboardView.setShifted(true);
                            } catch (Exception e) {
                                keyboardView.setShifted(true);
                            }
                        } else {
                            keyboardView.setShifted(true);
                        }
                    }

                    if (!fieldText.equals("")) {
                        handleBackspace(Keyboard.KEYCODE_DELETE);
                    }
                } catch (Exception e) {
                    handleBackspace(Keyboard.KEYCODE_DELETE);
                }
            }
        });

        emojiPopup.setOnPopupEventListener(new EmojiPopup.OnPopupEventListener() {

            @Override
            public void onPopupShown() {

            }

            @Override
            public void onPopupDismissed(int gravity) {


            }
        });
    }

    /**
     * Commits the first recognition result after any composing text, followed by a space, then
     * clears the composing word. The request asks for up to 3 results, and only index 0 is used.
     */
    public void handleSpeechResults(Bundle results) {
        // RESULTS_RECOGNITION holds the recognizer's candidate transcriptions, ordered by the
        // recognizer.
        List<String> speeches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        getCurrentInputConnection().commitText(composingText + speeches.get(0) + " ",
                1);
        composingText.setLength(0);
        isListening = false;

    }

    /**
     * Plays the standard key click at half volume. The argument is ignored, so every caller gets
     * the same sound.
     */
    public void playClickSound(Object soundId) {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    /**
     * Builds the speech request, styles the progress bars and starts listening. In languageMode 0
     * it first requires a network: without one it shows a toast, marks the popup idle and returns
     * before any listening starts.
     */
    public void startSpeechRecognition() {
        speechProgressView = speechPopup.progressView;
        // The progress view is given the recognizer, and a listener adapter whose callbacks update
        // the popup's status text and mic state.
        speechProgressView.setSpeechRecognizer(speechRecognizer);
        speechProgressView.setRecognitionListener(new com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter() {
            @Override
            public void onError(int error) {
                // On any recognition error the popup's mic is disabled and an error message for
                // the current language is shown.
                speechPopup.setMicEnabled(false);
                if (languageMode == 0) {
                    speechPopup.setStatus(true, getResources().getString(R.string.error_recogniz_fa));

                } else {
                    speechPopup.setStatus(true, getResources().getString(R.string.error_recogniz));

                }

            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                super.onEvent(eventType, params);

            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                speechPopup.startAnimation();
                if (languageMode == 0) {
                    speechPopup.setStatus(false, getResources().getString(R.string.listn_fa));

                } else {
                    speechPopup.setStatus(false, getResources().getString(R.string.listn));
                }

                // isListening is set false once the recognizer is ready, so the mic button can
                // start another session.
                isListening = false;

            }


            @Override
            public void onResults(Bundle result) {
                // The result is committed first, then the progress view's listener is removed and
                // the mic is enabled for the next session.
                handleSpeechResults(result);
                speechProgressView.setRecognitionListener(null);
                if (languageMode == 0) {
                    speechPopup.setStatus(false, getResources().getString(R.string.press_listn_fa));
                } else {
                    speechPopup.setStatus(false, getResources().getString(R.string.press_listn));
                }

                speechPopup.setMicEnabled(true);


            }
        });

        // Five colours, one for each animated bar; they pair index by index with the five heights
        // below.
        int[] colors = {
                ContextCompat.getColor(
                        this,
                        R.color.bg_color2),
                ContextCompat.getColor(
                        this,
                        R.color.bg_color4),
                ContextCompat.getColor(
                        this,
                        R.color.bg_color5),
                ContextCompat.getColor(
                        this,
                        R.color.bg_color8),
                ContextCompat.getColor(
                        this,
                        R.color.bg_color10)
        };
        speechProgressView.setColors(colors);
        // Maximum bar heights in dp, in the same order as the colours above.
        int[] heights = {20, 24, 18, 23, 16};
        speechProgressView.setBarMaxHeightsInDp(heights);
        speechProgressView.setCircleRadiusInDp(4);
        speechProgressView.setSpacingInDp(5);
        speechProgressView.setIdleStateAmplitudeInDp(4);
        speechProgressView.setRotationRadiusInDp(10);
        // A free-form language model request that returns up to 3 results, tagged with this app's
        // package name.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getApplicationContext().getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // languageMode 0 asks for a fixed language tag and needs a network; the English path uses
        // "en-US" and does not check the network.
        if (languageMode == 0) {
            if (isNetworkAvailable()) {
                recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ps-AF");
                speechPopup.setHintText(getResources().getString(R.string.farsi_message));
            } else {

                if (englishPref) {
                    Toast.makeText(context, R.string.net_required_fa, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(context, R.string.net_required, Toast.LENGTH_SHORT) .show();
                }

                // Marking the popup idle lets the other buttons know that no session is running
                // after this early return.
                SpeechDialog.idle = true;
                return;

            }


        } else {
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
            speechPopup.setHintText(getResources().getString(R.string.Eng_message));


        }

        // The popup is sized and wired before listening starts, so its buttons work as soon as the
        // recognizer begins.
        setupSpeechPopup();

        speechRecognizer.startListening(recognizerIntent);
        // Stopping before playing restarts the progress animation from its idle state for the new
        // session.
        speechProgressView.stop();
        speechProgressView.play();

    }

    /**
     * Key code -15 and the language button. It shows the English letters, or the English email
     * layout in email fields, and persists language 1. It gives no feedback itself, so its callers
     * do.
     */
    public void switchToEnglish(int primaryCode) {
        if (keyboardView != null) {
            ActionKeyboard current = keyboardView.getKeyboard();
            //  Arabic to English
            if (current == qwertyArabicKeyboard
                    || current == qwertyArabicCapsKeyboard

                    || current == arabicSymbolsKeyboard
                    || current == arabicSymbols2Keyboard
                    || current == symbolsEnglishKeyboard
                    || current == symbolsEnglish2Keyboard
                    || current == emojiKeyboard
                    || current == urduSymbolsKeyboard


            ) {
            }
            // The layout is chosen by isEmailField alone, whatever layout was showing before.
            if (!isEmailField) {
                keyboardView.setKeyboard(qwertyEnglish);

            } else {
                keyboardView.setKeyboard(englishEmail);
            }
            // The mode is saved before languageMode changes; both record the value 1.
            saveInputLanguage(1);
            languageMode = 1;
            tempKeyboardActive = false;
        }
    }

    /**
     * Key code -14 and the language button. It gives feedback, shows the Arabic letters or the
     * Arabic email layout, and persists language 0.
     */
    public void switchToUrdu(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }
        if (keyboardView != null) {
            ActionKeyboard current = keyboardView.getKeyboard();
            // English to Arabic
            if (current == qwertyEnglish
                    || current == qwertyEnglishCaps
                    || current == qwertyEnglishShift
                    || current == symbolsEnglishKeyboard
                    || current == symbolsEnglish2Keyboard
                    || current == emojiKeyboard
                    || current == urduSymbolsKeyboard
                    || current == englishCapsEmail
                    || current == englishEmail
                    || current == arabicEmailKeyboard
                    || current == arabicEmail2Keyboard

            ) {
            }

            // As in switchToEnglish, only isEmailField decides which layout is shown.
            if (!isEmailField) {
                keyboardView.setKeyboard(qwertyArabicKeyboard);

            } else {
                keyboardView.setKeyboard(arabicEmailKeyboard);
            }

            saveInputLanguage(0);
            languageMode = 0;

        }
    }

    /**
     * Key codes -402 and -301: show arabicSymbolsAltKeyboard, the instance that toggleQwertyCase
     * recognises separately from arabicSymbols2Keyboard.
     */
    private void switchToSymbols() {
        if (keyboardView != null) {
            keyboardView.getKeyboard();
            keyboardView.setKeyboard(arabicSymbolsAltKeyboard);
        }
    }

    /**
     * Deletes one character, taking it from the composing word when there is one and from the
     * editor otherwise, then updates the automatic shift outside email fields.
     */
    public void handleBackspace(int primaryCode) {

        long sinceLastKey = System.currentTimeMillis() - lastKeyTime;

        // Repeated deletes within 80 ms give no feedback. With key repeat every 50 ms, only the
        // first delete vibrates and clicks, because lastKeyTime is updated on every call.
        if (sinceLastKey > 80) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound((char) primaryCode);
            }
        }

        int composingLength = composingText.length();

        // With two or more composing chars, the last one is dropped and the dictionary is asked
        // again; "help" becomes "hel" and the suggestions are refreshed for "hel".
        if (composingLength > 1) {
            if (!isEmailField) {
                showPredictionList();
            } else {
                showTopButtons();
            }

            // Only the in-memory word is shortened here; showDictionarySuggestions then pushes it
            // into the editor with setComposingText.
            composingText.delete(composingLength - 1, composingLength);
            showDictionarySuggestions();
        } else if (composingLength > 0) {
            // With a single composing char, the word is cleared, and committing an empty string
            // replaces the composing region, which removes that char from the editor.
            composingText.setLength(0);
            showTopButtons();
            getCurrentInputConnection().commitText("", 0);
            refreshPredictions();
        } else {

            // With no composing word, the editor receives a DEL key event, so it deletes committed
            // text or its selection.
            sendKeyCode(KeyEvent.KEYCODE_DEL);


        }


        // Email fields keep their shift state.
        if(!isEmailField)
            updateAutoShift(getCurrentInputEditorInfo());
        lastKeyTime = System.currentTimeMillis();
    }


    /**
     * Replaces the editor's composing region with the given word; null is ignored.
     */
    public void setComposingWord(String word) {
        if (word != null) {
            getCurrentInputConnection().setComposingText(word, 1);
        }
    }

    /**
     * Types one character. It is made uppercase when the keyboard view is shown and shifted. With
     * prediction on in a plain text field, a letter or digit joins the composing word and
     * refreshes suggestions; any other char first commits the word (its first candidate when
     * auto-complete is on) and is then committed itself.
     */
    public void handleCharKey(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound((char) primaryCode);
        }

        // The shift is applied only while the input view is shown, so characters arriving from the
        // speech or emoji popups while the view is hidden are not uppercased.
        if (this.isInputViewShown()) {
            if (this.keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        if (predictionEnabled) {
            try {
                // Numeric and email fields never build a composing word; each char is committed at
                // once.
                if (!isNumericField && !isEmailField) {

                    if (composingText.length() <= 0 || isEmailField) {
                        showTopButtons();
                    } else {
                        showPredictionList();
                    }

                    // For example, typing 'p' after "hel" makes composingText "help" and asks the
                    // dictionary for completions of "help".
                    if (isWordChar(primaryCode)) {
                        composingText.append((char) primaryCode);
                        try {
                            showDictionarySuggestions();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With auto-complete on, the separator accepts the first suggestion:
                        // "helo" plus a space commits candidate 0 and then the space.
                        if (autoCompleteEnabled) {
                            commitCandidate(getCurrentInputConnection(), 0);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            composingText.setLength(0);
                        }


                        // The separator is committed after the word, so the text order in the
                        // editor matches the typing order.
                        commitCodePoint(primaryCode);
                    }
                } else {
                    commitCodePoint(primaryCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            commitCodePoint(primaryCode);
        }
        // Email fields are excluded, so their shift state stays as the layout set it.
        if(!isEmailField)
            updateAutoShift(getCurrentInputEditorInfo());
    }

    /**
     * A single 70 ms pulse at the default amplitude; Android 8.0 and later use VibrationEffect,
     * and older versions use the duration overload.
     */
    @SuppressLint("MissingPermission")
    public void vibrateKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VibrationEffect exists only from API 26; the SDK check keeps older devices on the
            // deprecated call.
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70);
        }
    }

    /**
     * Outside fullscreen mode, the content inset is moved to the top of the visible keyboard area,
     * so the app is resized to end where the visible input method begins.
     */
    @Override
    public void onComputeInsets(Insets outInsets) {
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
        super.onComputeInsets(outInsets);
    }

    /**
     * Before the system applies the new configuration, it closes both popups, whose sizes were
     * taken from the old layout, and commits any composing word as typed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        InputConnection inputConnection;

        try {
            // The popups are created in onCreateInputView; before that they are null, and the
            // NullPointerException is ignored.
            if (emojiPopup.isShowing()) {
                emojiPopup.dismiss();
            }
            if (speechPopup.isShowing()) {
                speechPopup.dismiss();
            }
        } catch (NullPointerException npe) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        inputConnection = getCurrentInputConnection();

        // An empty composing word only restores the button row.
        if (composingText.length() <= 0) {
            try {
                showTopButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside email fields the composing text is committed raw and cleared, so the word
            // survives the configuration change.
            if (!isEmailField) {
                showPredictionList();
                if (inputConnection != null) {
                    inputConnection.commitText(composingText, 1);
                    composingText.setLength(0);
                }
            } else {
                showTopButtons();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Sets up state that lasts for the whole service: preferences and their change listener, the
     * speech recognizer and its availability, the vibrator, the separator strings and the
     * dictionary.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();

        // The change listener is registered on this same default preferences object, so changes
        // there trigger onSharedPreferenceChanged.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        englishPref = prefs.getBoolean(getResources().getString(R.string.language_en), false);
        context = getApplicationContext();
        // This recognizer is the one the mic button uses and the one onDestroy releases through
        // recognizerToRelease.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizerToRelease = speechRecognizer;
        speechAvailable = SpeechRecognizer.isRecognitionAvailable(this);

        SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(new InputService.RecognitionHandler());
        // Every change in the default preferences reloads the four feature switches, whatever key
        // changed.
        prefs.registerOnSharedPreferenceChangeListener(this);

        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both separator strings come from resources, so they change with the device locale's
        // resources.
        wordSeparators = getResources().getString(R.string.word_separators);
        specialSeparators = getResources().getString(R.string.special_separators);

        // The dictionary is loaded from the raw dict resource through DictionaryModel.getInstance.
        dictionary = DictionaryModel.getInstance(getResources().openRawResource(R.raw.dict));

        COMMON_WORDS.add("the");
        COMMON_WORDS.add("of");
        COMMON_WORDS.add("and");
        COMMON_WORDS.add("to");
        COMMON_WORDS.add("in");
        COMMON_WORDS.add("for");
        COMMON_WORDS.add("is");
        COMMON_WORDS.add("on");
        COMMON_WORDS.add("that");
        COMMON_WORDS.add("by");
        COMMON_WORDS.add("with");
        COMMON_WORDS.add("this");
        COMMON_WORDS.add("i");

    }

    /**
     * Builds the candidates bar and applies the theme's button drawable and text colour to the
     * language button. Each case also records the theme index in EmojiThemeHolder.
     */
    @Override
    public View onCreateCandidatesView() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());


        View view = inflater.inflate(R.layout.mylayout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.wordsbar);
        // The CandidateView is given this service so that it can call back into it.
        suggestionsBar = new CandidateView(this);
        suggestionsBar.setService(this);
        if (composingText.length() <= 0 || isEmailField) {
            showTopButtons();
        } else {
            showPredictionList();
        }
        // Themes 0 to 13 each have a case; any other index throws, so a new theme needs a case
        // here and in onCreateInputView.
        switch (themeIndex) {
            case 0:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn1);
                buttonTextColor = getResources().getColor(R.color.bg_color1);
                // The index is stored in EmojiThemeHolder before the emoji popup is shown.
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 1:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn2);

                buttonTextColor = getResources().getColor(R.color.black);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;

            case 2:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn3);

                buttonTextColor = getResources().getColor(R.color.white);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 3:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn4);

                buttonTextColor = getResources().getColor(R.color.white);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 4:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn5);

                buttonTextColor = getResources().getColor(R.color.black);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 5:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn6);

                buttonTextColor = getResources().getColor(R.color.white);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 6:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn7);

                buttonTextColor = getResources().getColor(R.color.white);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;
            case 7:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn8);

                buttonTextColor = getResources().getColor(R.color.White);
                EmojiThemeHolder.themeIndex = themeIndex;
                break;

            case 8:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn9);
                EmojiThemeHolder.themeIndex = themeIndex;

                buttonTextColor = getResources().getColor(R.color.white);
                break;
            case 9:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_10);
                EmojiThemeHolder.themeIndex = themeIndex;

                buttonTextColor = getResources().getColor(R.color.white);
                break;

            case 10:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn11);
                EmojiThemeHolder.themeIndex = themeIndex;

                buttonTextColor = getResources().getColor(R.color.golden);
                break;

            case 11:


                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_12);
                EmojiThemeHolder.themeIndex = themeIndex;

                buttonTextColor = getResources().getColor(R.color.black);
                break;

            case 12:

                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_13);
                EmojiThemeHolder.themeIndex = themeIndex;

                buttonTextColor = getResources().getColor(R.color.black);
                break;
            case 13:


                EmojiThemeHolder.themeIndex = themeIndex;
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_14);


                buttonTextColor = getResources().getColor(R.color.black);
                break;


            // An index outside 0 to 13 throws IllegalStateException.
            default:
                throw new IllegalStateException("Unexpected value: " + themeIndex);
        }

        // languageButton is found in onCreateInputView before that method calls this one, so the
        // styling applies there; before that the button is null and is skipped.
        if (languageButton != null) {
            languageButton.setBackground(buttonBackground);
            languageButton.setTextColor(buttonTextColor);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The weight only matters if the parent of wordsbar is a LinearLayout with spare space to
        // share.
        layoutParams.weight = 0.5f;
        layout.setLayoutParams(layoutParams);
        layout.addView(suggestionsBar);
        return layout;
    }

    /**
     * Inflates the layout for the current theme and wires everything that depends on it: the
     * keyboard listener, the feature switches, the suggestion strip, the candidates view, the
     * speech and emoji popups, the banner, and the settings, mic, emoji, theme and language
     * buttons.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateInputView() {

        // Cleared first so that no view from an earlier theme is reused.
        keyboardView = null;
        // Recording the theme here lets onStartInputView rebuild only when the selected theme
        // differs.
        lastThemeIndex = themeIndex;
        switch (lastThemeIndex) {
            case 0: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);

                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.bg_color1));

                break;
            }
            case 1: {

                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_1, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);
                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;
            }
            case 2: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_2, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);
                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 3: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_3, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);

                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 4: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_4, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);
                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;
            }
            case 5: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_5, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);

                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 6: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_6, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);

                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 7: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_7, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);

                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 8: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_8, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);
                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.bg_color9));

                break;
            }
            case 9: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_9, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);


                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            }
            case 10: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_10, null);
                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);


                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.golden));
                break;
            }
            case 11: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_11, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);
                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;

            }
            case 12: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_12, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);


                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;

            }
            case 13: {
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.input_13, null);

                mainLayout = (LinearLayout) inputRoot.findViewById(R.id.mainLayout);
                keyboardView = (LatinKeyboardViews) mainLayout.findViewById(R.id.urduSimple);


                adLabel = inputRoot.findViewById(R.id.tvAdLabel);
                adLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;

            }

        }


        // The service receives every key from the view through onKey, onPress, onRelease, onText
        // and the swipe callbacks.
        keyboardView.setOnKeyboardActionListener(this);


        // The switches are loaded before the strip views are looked up; loadPredictionPref's
        // showTopButtons does nothing until predictionList is set below.
        loadSoundVibratePrefs();
        loadKeyPreviewPref();
        loadAutoCompletePref();
        loadPredictionPref();

        // The language button and the strip views must exist before updateKeyboardForLanguage and
        // onCreateCandidatesView, which both use them.
        languageButton = mainLayout.findViewById(R.id.btn_switch_language);

        predictionList = mainLayout.findViewById(R.id.prediction);
        predictionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        candidates = new ArrayList<>();
        topButtonsLayout = (RelativeLayout) mainLayout.findViewById(R.id.buttons_top);

        // Called before the popups are created, so keyboardView.getKeyboard() below already
        // returns the layout chosen for this field.
        updateKeyboardForLanguage();
        // The candidates view is rebuilt with the new theme each time the input view is rebuilt.
        setCandidatesView(onCreateCandidatesView());


        // The preview starts off; onPress turns it on for character keys when the preference
        // allows it.
        keyboardView.setPreviewEnabled(false);


        // Inflated without a parent; setupSpeechPopup uses its height when sizing the speech
        // popup.
        nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_above_kb, null);


        // The popup receives a fixed name string chosen by languageMode at creation time, so a
        // later language change reaches it only when the view is rebuilt.
        if (languageMode == 0) {
            speechPopup = new SpeechDialog(keyboardView, this, themeIndex, "Urdu");
        } else {
            speechPopup = new SpeechDialog(keyboardView, this, themeIndex, "English");

        }
        speechPopup.init();
        // Sized to the current layout's height until setupSpeechPopup resizes it for a session.
        speechPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyboardView.getKeyboard().getHeight());

        // Both popups are anchored to keyboardView.
        emojiPopup = new EmojiPopup(keyboardView, this);
        emojiPopup.initViews();


        // mainLayout has no height before the first layout pass, so this is usually 0;
        // showEmojiPicker sets the real size when it opens.
        emojiPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mainLayout.getHeight());


        // Must follow the inflation above, because setupAds looks up its views in mainLayout.
        setupAds();

        settingsButton = mainLayout.findViewById(R.id.btn_settings);
        menuLayout = (RelativeLayout) mainLayout.findViewById(R.id.menuee);

        // Opens settings and, if a speech session is running, resets and closes it so the popup
        // does not stay over the keyboard.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openSettings();
                // SpeechDialog.idle is false while a session is running.
                if (!SpeechDialog.idle) {
                    speechPopup.reset();
                    isListening = false;
                    speechPopup.dismiss();
                    SpeechDialog.idle = true;
                }
            }
        });


        micButton = (ImageView) mainLayout.findViewById(R.id.mic);

        // Tapping the mic ends a running session. Without RECORD_AUDIO permission it opens the
        // permission screen; otherwise, if nothing is being heard, it starts recognition or shows
        // a toast when recognition is unavailable.
        micButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {


                // A running session is closed first, so a second tap acts as stop.
                if (!SpeechDialog.idle) {
                    speechPopup.dismiss();
                    SpeechDialog.idle = true;

                } else if (!PermissionUtils.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    // The extra "call" = "service" is passed to the permission screen, which is
                    // started as a new task from the service.
                    Intent permissionIntent = new Intent(InputService.this, PermissonActivity.class);
                    permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    permissionIntent.putExtra("call", "service");
                    startActivity(permissionIntent);

                } else if (!isListening) {

                    try {
                        // idle is cleared before starting, so the other buttons know a session is
                        // running if they are tapped while it starts.
                        if (speechAvailable) {
                            SpeechDialog.idle = false;
                            startSpeechRecognition();

                        } else {


                            if (englishPref) {
                                Toast.makeText(context, R.string.not_supported_fa, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show();

                            }

                        }

                    } catch (ActivityNotFoundException a) {
                        if (englishPref) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.not_supported_fa,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    R.string.not_supported,
                                    Toast.LENGTH_SHORT).show();

                        }


                    }

                }


            }
        });


        // Stops the recognizer and its animation before showing the emoji picker, so speech
        // results do not arrive while emojis are being picked.
        emoticonButton = (ImageView) mainLayout.findViewById(R.id.btn_insert_emoticon);
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the settings and theme buttons, this stops the recognizer itself and does
                // not dismiss the speech popup.
                if (!SpeechDialog.idle) {
                    speechPopup.reset();
                    isListening = false;
                    speechRecognizer.stopListening();
                    speechProgressView.stop();
                    SpeechDialog.idle = true;
                }
                showEmojiPicker();
            }
        });


        themeButton = mainLayout.findViewById(R.id.btn_theme);

        // Cancels any running speech session and opens the theme picker as a new task; the new
        // theme is applied when onStartInputView next sees a different index.
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SpeechDialog.idle) {
                    speechPopup.reset();
                    isListening = false;
                    speechPopup.dismiss();
                    SpeechDialog.idle = true;
                }

                Intent intent = new Intent(getApplicationContext(), ThemesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        // Switches between the two languages. The button is ignored in numeric and email fields,
        // and while speech is active a tap only cancels the session.
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Email and numeric fields keep their layout; onStartInput moves email fields to
                // English.
                if (!isNumericField) {
                    if (!isEmailField) {

                        if (!SpeechDialog.idle) {
                            speechPopup.reset();
                            isListening = false;
                            speechPopup.dismiss();
                            SpeechDialog.idle = true;
                        } else {
                            // languageMode 1 moves to the Arabic layouts; switchToUrdu gives its
                            // own feedback.
                            if (languageMode == 1) {
                                switchToUrdu(-14);
                                languageButton.setText(R.string.eng_ime);
                            } else {
                                if (vibrateEnabled) {
                                    vibrateKey();
                                }
                                if (soundEnabled) {
                                    // The value passed is ignored by playClickSound; the feedback
                                    // here is needed because switchToEnglish gives none.
                                    playClickSound((char) 0xFFF1);
                                }

                                switchToEnglish(-15);
                                languageButton.setText(R.string.label_arabic);
                            }

                        }
                    }
                }
            }

        });

        return inputRoot;
    }

    /**
     * Releases the recognizer created in onCreate before the service goes away.
     */
    @Override
    public void onDestroy() {
        if (recognizerToRelease != null) {
            recognizerToRelease.destroy();
        }
        super.onDestroy();
    }

    /**
     * Used only in fullscreen mode: it stores the editor's completions for later picks and shows
     * or hides the candidates view depending on whether there are any.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (fullscreenMode) {
            // Kept so that pickCandidate and pickCompletion can commit the CompletionInfo at the
            // tapped index.
            this.completions = completions;
            if (completions == null) {
                showCandidates(null, null, false, false);
                return;
            }

            // Null entries are skipped when building the text list.
            List<String> stringList = new ArrayList<>();
            for (CompletionInfo ci : completions) {
                if (ci != null) stringList.add(ci.getText().toString());
            }

            showCandidates(stringList, null, true, true);
        }
    }


    /**
     * When the editor loses focus, the composing word is dropped without being committed, the
     * candidates view is refreshed and the keyboard view's popups are closed.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Since composingText is cleared here, the check below takes the else branch: the
        // candidates view is hidden and isNumericField is set true until the next onStartInput
        // assigns it.
        composingText.setLength(0);

        refreshCandidateView();
        if (composingText.length() > 0) {
            setCandidatesViewShown(true);
            isNumericField = false;

        } else {
            setCandidatesViewShown(false);
            isNumericField = true;
        }
        // The Arabic letter layout is recorded as current until the next onStartInput chooses
        // again.
        currentKeyboard = qwertyArabicKeyboard;

        if (keyboardView != null) {
            // closing() dismisses key previews and popups that the view may still be showing.
            keyboardView.closing();
        }
    }

    /**
     * Builds every layout. The framework calls this when the input method starts and after
     * configuration changes. Once the layouts exist, a rebuild happens only when getMaxWidth
     * differs from the recorded maxWidth.
     */
    @Override
    public void onInitializeInterface() {

        // qwertyArabicKeyboard is null only before the first build, so the width check applies to
        // later calls only.
        if (qwertyArabicKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == maxWidth) return;
            maxWidth = displayWidth;
        }


//Arabic Keyboards
        qwertyArabicKeyboard = new ActionKeyboard(this, R.xml.qwerty_arb);
        arabicEmailKeyboard = new ActionKeyboard(this, R.xml.arabic_email);

        qwertyArabicCapsKeyboard = new ActionKeyboard(this, R.xml.qwerty_arb_c);
        arabicEmail2Keyboard = new ActionKeyboard(this, R.xml.arabic_email2);
        arabicSymbolsKeyboard = new ActionKeyboard(this, R.xml.symbols_arabic);
        arabicSymbols2Keyboard = new ActionKeyboard(this, R.xml.symbols_arabic2);
        urduSymbolsKeyboard = new ActionKeyboard(this, R.xml.urdu_symbols);
//English keyboards
        symbolsEnglishKeyboard = new ActionKeyboard(this, R.xml.symbols_eng);
        symbolsEnglish2Keyboard = new ActionKeyboard(this, R.xml.symbols_eng2);
        numericKeyboard = new ActionKeyboard(this, R.xml.keypad_num);
        qwertyEnglish = new ActionKeyboard(this, R.xml.qwerty_eng);
        englishEmail = new ActionKeyboard(this, R.xml.eng_email);
        qwertyEnglishCaps = new ActionKeyboard(this, R.xml.qwerty_eng_c);
        englishCapsEmail = new ActionKeyboard(this, R.xml.eng_c_email);
        qwertyEnglishShift = new ActionKeyboard(this, R.xml.qwerty_eng_shift);
        englishShiftEmail = new ActionKeyboard(this, R.xml.eng_shift_email);
        emojiKeyboard = new ActionKeyboard(this, R.xml.qwerty_emoji);

        // Built from the same XML as arabicSymbols2Keyboard but as a separate object, so identity
        // checks such as those in toggleQwertyCase can tell the two apart.
        arabicSymbolsAltKeyboard = new ActionKeyboard(this, R.xml.symbols_arabic2);

    }


    /**
     * Handles physical keys before the editor sees them. Back first lets the keyboard view close
     * its own popups, delete shortens the composing word, Enter is left to the app, and other keys
     * are mapped through handleHardwareKey when prediction is on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first press of Back, not auto-repeat, is offered to the view; returning
                // true consumes it so the keyboard stays open.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DEL:

                // While composing, delete goes through onKey so it shortens the composing word
                // rather than the committed text.
                if (composingText.length() > 0 && !isEmailField ) {

                    showPredictionList();
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                } else {
                    showTopButtons();
                }
                break;

            // Returning false lets the app or the framework handle Enter from a hardware keyboard.
            case KeyEvent.KEYCODE_ENTER:
                return false;

            case KeyEvent.KEYCODE_SPACE:

                // Alt+Space types the word "android"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // falls through to the hardware key mapping

            default:
                // With prediction off, keys go to the framework unmapped, so no composing word is
                // built from the hardware keyboard.
                if (predictionEnabled) {
                    if (handleHardwareKey(keyCode, event)) {
                        return true;
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Dispatches each key code from the on-screen keyboard and from handleHardwareKey. Separators
     * commit the composing word, '\n' runs the editor action, delete follows the field's shift
     * rules, negative codes switch layouts, insert domain suffixes or open screens, and everything
     * else is typed as a character.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // A separator first has to match wordSeparators; only then is it tested against
        // specialSeparators.
        if (isWordSeparator(primaryCode)) {
            // Special separators go through handleCharKey, so their feedback, shift and commit
            // follow the normal character path.
            if (isSpecialSeparator(primaryCode)) {


                this.handleCharKey(primaryCode);
                keyboardView.getKeyboard();



            } else {
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound((char) primaryCode);
                }

                // Other separators commit the composing word first, so the separator lands after
                // the word in the editor.
                commitComposing(getCurrentInputConnection());
                commitDigitOrChar(primaryCode);
                // After a separator the automatic caps are checked again, for example to start a
                // new sentence.
                updateAutoShift(getCurrentInputEditorInfo());
            }
        } else if (primaryCode == '\n') {
            this.handleEnter(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {

            // Before deleting, English non-email fields set the shift from the field length: text
            // present unshifts, an empty field shifts.
            try {
                String fieldText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();

                int fieldTextLength = fieldText.length();
                if (languageMode == 1 && !isEmailField) {
                    if (fieldTextLength > 0) {
                        try {
                            keyboardView.setShifted(false);
                        } catch (Exception e) {
                            keyboardView.setShifted(true);
                        }
                    } else {
                        keyboardView.setShifted(true);
                    }
                }
                // Nothing is deleted when the field is empty; email fields are unshifted in that
                // case. If the field text cannot be read, handleBackspace still runs.
                if (!fieldText.equals("")) {
                    handleBackspace(primaryCode);
                } else if (isEmailField){
                    keyboardView.setShifted(false);

                }


            } catch (Exception e) {

                handleBackspace(primaryCode);
            }


        } else if (primaryCode == -46) {
            // Codes -46 to -54 type fixed domain suffixes through onText.
            this.typeCom(primaryCode);
        } else if (primaryCode == -47) {
            this.typeGov(primaryCode);
        } else if (primaryCode == -48) {
            this.typeGoUs(primaryCode);
        } else if (primaryCode == -49) {
            this.typeEdu(primaryCode);
        } else if (primaryCode == -50) {
            this.typeOrUs(primaryCode);
        } else if (primaryCode == -51) {
            this.typeOrg(primaryCode);
        } else if (primaryCode == -52) {
            this.typeCoUs(primaryCode);
        } else if (primaryCode == -53) {
            this.typeNet(primaryCode);
        } else if (primaryCode == -54) {
            this.typeUs(primaryCode);
        } else if (primaryCode == -101) {
            // Code -101 goes to handleSpace, which only gives feedback and leaves the one-shot
            // caps layout.
            handleSpace(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShiftToggle(primaryCode);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            closeKeyboard();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            handleSymbolsToggle(primaryCode);
        } else if (primaryCode == -11) {
            switchToEnglishShift(primaryCode);
        } else if (primaryCode == -12) {
            switchToEnglishLetters(primaryCode);
        } else if (primaryCode == -15) {

            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound((char) primaryCode);
            }

            // -15 gives its feedback here because switchToEnglish does not give any.
            switchToEnglish(-15);
        } else if (primaryCode == -14) {
            switchToUrdu(primaryCode);
        } else if (primaryCode == -100) {
            toggleQwertyCase(primaryCode);
        } else if (primaryCode == -200) {
            switchToSymbolsEnglish(primaryCode);
        } else if (primaryCode == -800) {
            switchToUrduSymbols(primaryCode);
        } else if (primaryCode == -300) {
            switchToEmoji(primaryCode);
        } else if (primaryCode == -402
                || primaryCode == -301) {
            switchToSymbols();
        }else if (primaryCode == -16) {
            openSettings();
        }
        else if (primaryCode == -16) {
            openSettings();
        }
        else if (primaryCode == -999) {
            showEmojiPicker();
        }
        else if (primaryCode == -17) {
            startActivity(new Intent(getApplicationContext(),
                    SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // A capital letter typed while autoCapsOn is false switches back to the lowercase
            // English letters before the char is typed, so shift lasts for a single letter.
            if (primaryCode >= 'A' && primaryCode <= 'Z') {
                if (!autoCapsOn) {
                    switchToEnglishLetters(primaryCode);
                }
            }
            // A one-shot layout is cleared before the char is typed, so the character still takes
            // its code from the key that was pressed.
            if (tempKeyboardActive) {
                resetToQwerty();
            }
            // The char goes through handleCharKey, which also applies the view's shift state.
            handleCharKey(primaryCode);
        }
    }

    /**
     * Long presses follow the same rules as onKeyDown, so holding Back, delete or Alt+Space gives
     * the same result as a short press.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0 && !isEmailField) {
                    showPredictionList();
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                } else {
                    showTopButtons();
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                return false;

            case KeyEvent.KEYCODE_SPACE:

                // Alt+Space types the word "android"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // falls through to the hardware key mapping

            default:
                if (predictionEnabled) {
                    if (handleHardwareKey(keyCode, event)) {
                        return true;
                    }
                }
                break;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Updates the tracked modifier state when a key is released, so a held Shift stops applying to
     * later keys. It runs only when prediction is on, matching onKeyDown's use of
     * handleHardwareKey.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (predictionEnabled) {
            // handleKeyUp lets a modifier that was pressed and released with no other key stay as
            // a one-shot for the next key.
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }


    /**
     * Turns the key preview on only for character keys. Layout switches, settings, newline (10)
     * and space (32) are excluded, so their preview never appears.
     */
    @Override
    public void onPress(int primaryCode) {
        if (primaryCode != Keyboard.KEYCODE_SHIFT
                && primaryCode != Keyboard.KEYCODE_MODE_CHANGE
                && primaryCode != -11
                && primaryCode != -12
                && primaryCode != -14
                && primaryCode != -17
                && primaryCode != -15
                && primaryCode != 10
                && primaryCode != 32
                && primaryCode != -100
                && primaryCode != -200
                && primaryCode != -16
        ) {
            try {
                if (keyPreviewEnabled) {
                    keyboardView.setPreviewEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Function keys explicitly switch the preview off in case a previous press left it on.
            keyboardView.setPreviewEnabled(false);
        }
    }

    /**
     * The preview is switched off on every release; onPress decides again on the next press.
     */
    @Override
    public void onRelease(int primaryCode) {
        keyboardView.setPreviewEnabled(false);
    }

    /**
     * Reloads the four feature switches whatever key changed, which is enough because each switch
     * is read in full.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        loadSoundVibratePrefs();
        loadKeyPreviewPref();
        loadAutoCompletePref();
        loadPredictionPref();
    }

    /**
     * Sets up state for a newly focused field: it clears the composing word, resets modifiers for
     * a fresh input, turns off fullscreen completions, picks the layout family from the input
     * class and variation, and labels the action key of the chosen layout.
     */
    @Override
    public void onStartInput(EditorInfo ei, boolean restarting) {
        super.onStartInput(ei, restarting);

        editorInfo = ei;


        // Any word still composing from the previous field is dropped, not committed.
        composingText.setLength(0);

        refreshCandidateView();

        // A restart keeps the same field, so held modifiers are kept.
        if (!restarting) {
            metaState = 0;
        }

        // Prediction is turned on here and re-read from preferences only for text fields, so
        // number, phone and other classes keep it on.
        predictionEnabled = true;

        fullscreenMode = false;
        completions = null;


        // TYPE_MASK_CLASS keeps the low class bits, for example TYPE_CLASS_TEXT for a text field
        // and TYPE_CLASS_PHONE for a phone number.
        switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
            case InputType.TYPE_CLASS_PHONE:
                isNumericField = true;
                currentKeyboard = numericKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                isNumericField = false;
                showTopButtons();


                if (languageMode == 0) {
                    currentKeyboard = qwertyArabicKeyboard;
                } else {
                    currentKeyboard = qwertyEnglish;
                }
                // Text fields follow the user's prediction setting.
                loadPredictionPref();

                // For example, an email address field gives TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                // here.
                inputVariation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
                // Email address fields switch the language to English, persist that choice, and
                // are marked as email so suggestions stay off.
                if (inputVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    switchToEnglish(-15);
                    isEmailField = true;
                } else {
                    isEmailField = false;
                }

                // The editor's own completions replace the dictionary only when the field asks for
                // auto-complete and the input method is in fullscreen mode.
                if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    fullscreenMode = isFullscreenMode();
                }

                // Web edit fields get an explicit unshift; other text fields get the automatic
                // caps rule.
                if (inputVariation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    updateShiftForEditor(editorInfo, false);
                } else {
                    updateAutoShift(editorInfo);
                }
                break;
            case 33:
                if (languageMode == 0) {
                    currentKeyboard = arabicEmailKeyboard;
                } else {
                    currentKeyboard = englishEmail;
                }
                isEmailField = true;
                break;
            case 209:
                if (languageMode == 0) {
                    currentKeyboard = arabicEmailKeyboard;
                } else {
                    currentKeyboard = englishEmail;
                }
                isEmailField = true;
                break;
            // Fields without a known class fall back to the letter layout of the current language,
            // in its email form if the previous field was marked as email.
            case InputType.TYPE_NULL:
            default:
                isNumericField = false;
                showTopButtons();


                if (languageMode == 0) {
                    if (!isEmailField) {
                        currentKeyboard = qwertyArabicKeyboard;
                    } else {
                        currentKeyboard = arabicEmailKeyboard;
                    }
                } else {
                    if (!isEmailField) {
                        currentKeyboard = qwertyEnglish;
                    } else {
                        currentKeyboard = englishEmail;
                    }
                }
                try {
                    updateAutoShift(editorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // The action key label follows the field's imeOptions; updateAdVisibility later reads this
        // key.
        currentKeyboard.updateActionKey(
                getResources(), editorInfo.imeOptions);
    }

    /**
     * Prepares the view for the field being shown: it closes popups left from the last field,
     * applies the ad and layout rules, and rebuilds the whole view when the selected theme has
     * changed.
     */
    @Override
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        super.onStartInputView(editorInfo, restarting);
        this.editorInfo = editorInfo;
        // Both popups are created in onCreateInputView, which the framework runs before this
        // method is first called.
        if (emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        }
        if (speechPopup.isShowing()) {
            speechPopup.dismiss();
        }

        // Uses the editorInfo and currentKeyboard set by onStartInput for this field.
        updateAdVisibility();
        updateKeyboardForLanguage();
        // The theme is read on every show, so a choice made in the theme screen takes effect the
        // next time the keyboard appears.
        themeIndex = AppPreferences.getInstance(context)
                .getInt(AppConstantsKt.getSelectedTheme());

        // A different index, or a view never built, replaces the view; onCreateInputView records
        // the new index in lastThemeIndex.
        if (lastThemeIndex != themeIndex || lastThemeIndex == -1) {


            setInputView(onCreateInputView());
        }
        // Clears previews and key popups from earlier use of the view.
        keyboardView.closing();
    }

    /**
     * Inserts a multi-character text such as a domain suffix. The composing word is committed
     * first, inside one batch edit, so the editor sees a single change, and then the automatic
     * caps are checked.
     */
    @Override
    public void onText(CharSequence text) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound(1);
        }

        InputConnection ic = getCurrentInputConnection();
        if (ic != null) {
            // The batch holds the editor's update until both commits are done.
            ic.beginBatchEdit();

            commitComposing(ic);
            ic.commitText(text, 1);

            ic.endBatchEdit();

            updateAutoShift(getCurrentInputEditorInfo());
        }
    }

    /**
     * Watches cursor moves from the editor. When the cursor moves away from the end of the
     * composing word, the word is kept in the text as typed and composing ends.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart,
                newSelEnd, candidatesStart, candidatesEnd);

        try {
            // Runs when either prediction or auto-complete is on; with both off, composing words
            // are not tracked here.
            if (predictionEnabled ||autoCompleteEnabled) {

                if ( composingText.length() > 0)
                {
                    // The cursor left the composing region: drop the composing word
                    if (newSelStart != candidatesEnd
                            || newSelEnd != candidatesEnd)
                    {
                        // For example, with composing "hello" and candidatesEnd 8, a tap that puts
                        // the cursor at 3 gives newSelStart 3, so composing stops and
                        // finishComposingText leaves "hello" in the text.
                        if (!isEmailField) {
                            showPredictionList();
                            composingText.setLength(0);
                            refreshPredictions();
                            InputConnection ic = getCurrentInputConnection();
                            if (ic != null) {
                                // finishComposingText keeps the text and only removes its
                                // composing mark.
                                ic.finishComposingText();
                            }
                        } else {
                            showTopButtons();
                        }

                    }

                } else {
                    // With no composing word, the button row is shown after any cursor move.
                    showTopButtons();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swiping down closes the keyboard after committing the composing word.
     */
    @Override
    public void swipeDown() {
        closeKeyboard();
    }

    /**
     * Swiping left deletes one character, the same as the delete key.
     */
    @Override
    public void swipeLeft() {
        handleBackspace(Keyboard.KEYCODE_DELETE);
    }

    /**
     * Swiping right picks the first editor completion, and only in fullscreen mode.
     */
    @Override
    public void swipeRight() {
        if (fullscreenMode) {
            pickFirstCandidate();
        }
    }

    @Override
    public void swipeUp() {

    }


    /**
     * Shows suggestion words as rows in the horizontal prediction list. It holds the given list by
     * reference, and a tap on a row passes its position to pickCompletion.
     */
    public class WordAdapter extends RecyclerView.Adapter {
        private List<String> words;
        private int textColor;

        /**
         * Only the text colour is kept; the context and drawable arguments are not stored.
         */
        WordAdapter(List<String> words, Context context, Drawable bg, final int textColor) {
            this.words = words;
            this.textColor = textColor;
        }

        /**
         * Counts the list it was built with, so changes to that list show up at the next notify.
         */
        @Override
        public int getItemCount() {
            return words.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder wordHolder, int position) {
            if (wordHolder instanceof WordHolder) {
                WordHolder holder = (WordHolder) wordHolder;
                holder.wordLabel.setTextColor(textColor);

                // Each row shows the word at its position, in the theme's text colour.
                holder.wordLabel.setText(words.get(position));
            }
        }

        /**
         * Rows are inflated from row_country and attached to the list.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_country, parent, false));
        }

        /**
         * Clears the shared list in place and notifies the list, so the caller's list, often
         * candidates, is emptied as well.
         */
        public void clearWords() {
            words.clear();
            notifyDataSetChanged();
        }

        /**
         * Holds one row's label and turns a tap on it into a suggestion pick.
         */
        class WordHolder extends RecyclerView.ViewHolder {
            TextView wordLabel;

            WordHolder(View itemView) {
                super(itemView);
                wordLabel = (TextView) itemView.findViewById(R.id.words);
                wordLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wordPicked = true;
                        // getAdapterPosition gives the row's current index in the list, which
                        // pickCompletion uses to index candidates.
                        pickCompletion(getAdapterPosition());
                    }
                });


            }
        }
    }

    /**
     * Listener set directly on the recognizer in onCreate. It updates the popup text when speech
     * begins, tracks isListening, commits the top result with a space, and closes the popup on
     * error.
     */
    protected class RecognitionHandler implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.d("Recognition", "onReadyForSpeech");
        }

        /**
         * Status text follows languageMode, as in the progress view's listener.
         */
        @Override
        public void onBeginningOfSpeech() {
            if (languageMode == 0) {
                speechPopup.setStatus(false, getResources().getString(R.string.listn_fa));

            } else {
                speechPopup.setStatus(false, getResources().getString(R.string.listn));
            }

            // The mic button will not start a new session while this is true.
            isListening = true;

        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        /**
         * Cleared when speech ends, before the results arrive.
         */
        @Override
        public void onEndOfSpeech() {
            isListening = false;


        }

        /**
         * Any recognizer error stops the animation and closes the popup.
         */
        @Override
        public void onError(int error) {
            speechProgressView.stop();
            speechPopup.dismiss();

        }

        /**
         * Commits the top match followed by a space.
         */
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // Unlike handleSpeechResults, no composing text is added in front and composingText is
            // not cleared.
            getCurrentInputConnection().commitText(matches.get(0) + " ", 1);
            isListening = false;
        }

        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    }
}
