/*
 * Builds a PopupWindow for voice typing that forwards button clicks to settable listeners and
 * reports showing and dismissing to a state listener. init must run before reset, setStatus,
 * setHintText, setMicEnabled or startAnimation, because those only touch views found by init and
 * fail on null before it. setSize sets the size that setupLayout uses to show or resize the popup.
 * The static idle flag is shared by all instances.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.obrelin.solutionapp.R;

/**
 * Popup shown over the keyboard while speech input runs. It holds the status and hint texts, the
 * progress view and the space, period, comma, backspace and start buttons, whose clicks go to the
 * listeners set by the service.
 */
public class SpeechDialog extends PopupWindow {

    /**
     * True while no speech runs. The service and the state listener keep it up to date.
     */
    public static boolean idle = true;

    /**
     * Public so the caller can drive the recognition view directly. It is null until init has
     * inflated the layout.
     */
    public RecognitionProgressView progressView;
    private final View keyboardView;
    private final Context context;
    /**
     * Fixed at construction, so switching between the Arabic-script and English texts needs a new
     * popup.
     */
    private final boolean arabicScript;
    private TextView statusText;
    private TextView hintText;
    private Button startButton;

    private OnSpaceListener spaceListener;
    private OnPeriodListener periodListener;
    private OnCommaListener commaListener;
    private OnBackspaceListener backspaceListener;
    private OnStartListener startListener;
    private OnCancelListener cancelListener;
    private OnStateListener stateListener;

    /**
     * language "Urdu" selects the Arabic-script texts, anything else the English ones.
     */
    public SpeechDialog(View keyboardView, Context context, int themeIndex, String language) {
        super(context);
        this.keyboardView = keyboardView;
        this.context = context;
        // Exact comparison, so "urdu" or a null language selects the English texts.
        this.arabicScript = "Urdu".equals(language);

        // Fires on every dismiss, whatever the cause, so onStop follows the onStart sent by
        // setupLayout.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (stateListener != null) {
                    stateListener.onStop();
                }
            }
        });
    }

    /**
     * Inflates the layout and wires the buttons. The service calls it again on every start; the
     * view is kept then, so the hint set just before and the progress view stay.
     */
    public void init() {
        // Because the wiring below runs only once, a listener set later through a setter still
        // takes effect: each click handler reads its field at click time.
        if (getContentView() != null) {
            return;
        }
        // Inflated without a parent, as a popup's content has none, so the layout params of the
        // root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.speech_dialog, null);
        setContentView(view);

        statusText = view.findViewById(R.id.speech_status);
        hintText = view.findViewById(R.id.speech_hint);
        progressView = view.findViewById(R.id.speech_progress);
        startButton = view.findViewById(R.id.speech_start);

        hintText.setText(arabicScript ? R.string.farsi_message : R.string.Eng_message);
        // reset needs statusText, startButton and progressView, so it has to come after the
        // lookups above.
        reset();

        // A button whose listener is null does nothing when clicked.
        view.findViewById(R.id.speech_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spaceListener != null) {
                    spaceListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.speech_period).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (periodListener != null) {
                    periodListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.speech_comma).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commaListener != null) {
                    commaListener.onClick(v);
                }
            }
        });
        view.findViewById(R.id.speech_backspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onClick(v);
                }
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (startListener != null) {
                    startListener.onClick(v);
                }
            }
        });
    }

    /**
     * The new size is used at the next show, or by the update call in setupLayout while the popup
     * is showing.
     */
    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * Shows the popup at the bottom of the keyboard at the size from setSize, or resizes it when
     * it is already showing, and tells the state listener that speech started.
     */
    public void setupLayout() {
        if (!isShowing()) {
            // Anchored to the keyboard view's window at the bottom edge with no offset, so the
            // keyboard view must be attached to a window.
            showAtLocation(keyboardView, Gravity.BOTTOM, 0, 0);
        } else {
            update(getWidth(), getHeight());
        }
        if (stateListener != null) {
            // Whole seconds since boot, deep sleep included; for example, 3723456 ms becomes 3723.
            stateListener.onStart((int) (SystemClock.elapsedRealtime() / 1000));
        }
    }

    /**
     * Back to the idle look: "press to listen", mic enabled, animation stopped.
     */
    public void reset() {
        setStatus(false, context.getString(arabicScript ? R.string.press_listn_fa : R.string.press_listn));
        setMicEnabled(true);
        progressView.stop();
    }

    public void startAnimation() {
        progressView.play();
    }

    public void setMicEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
    }

    public void setStatus(boolean error, String text) {
        statusText.setText(text);
        // The color is set on every call, so a later non-error status turns red text back to
        // black.
        statusText.setTextColor(error ? Color.RED : Color.BLACK);
    }

    public void setHintText(String text) {
        hintText.setText(text);
    }

    public void setOnSpaceListener(OnSpaceListener listener) {
        spaceListener = listener;
    }

    public void setOnPeriodListener(OnPeriodListener listener) {
        periodListener = listener;
    }

    public void setOnCommaListener(OnCommaListener listener) {
        commaListener = listener;
    }

    public void setOnBackspaceListener(OnBackspaceListener listener) {
        backspaceListener = listener;
    }

    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnStateListener(OnStateListener listener) {
        stateListener = listener;
    }

    public interface OnSpaceListener {
        void onClick(View view);
    }

    public interface OnPeriodListener {
        void onClick(View view);
    }

    public interface OnCommaListener {
        void onClick(View view);
    }

    public interface OnBackspaceListener {
        void onClick(View view);
    }

    public interface OnStartListener {
        void onClick(View view);
    }

    public interface OnCancelListener {
    }

    /**
     * onStart receives the seconds value from setupLayout, and onStop comes from the dismiss
     * listener.
     */
    public interface OnStateListener {
        void onStart(int voiceStartTime);

        void onStop();
    }
}
