// Stand-in for the speech recognition view library: a view that relays the recognizer's events and draws plain bars.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

public class RecognitionProgressView extends View implements RecognitionListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecognitionListener recognitionListener;
    private int[] colors;
    private int[] barMaxHeightsInDp;
    private int circleRadiusInDp;
    private int spacingInDp;
    private int idleStateAmplitudeInDp;
    private int rotationRadiusInDp;
    private boolean animating;

    public RecognitionProgressView(Context context) {
        super(context);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        recognitionListener = listener;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeightsInDp = heights;
    }

    public void setCircleRadiusInDp(int radius) {
        circleRadiusInDp = radius;
    }

    public void setSpacingInDp(int spacing) {
        spacingInDp = spacing;
    }

    /**
     * This value and the rotation radius below are stored but never drawn here, whereas the
     * library uses them for its idle bounce and rotating-circles animations.
     */
    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleStateAmplitudeInDp = amplitude;
    }

    public void setRotationRadiusInDp(int radius) {
        rotationRadiusInDp = radius;
    }

    public void play() {
        animating = true;
        invalidate();
    }

    public void stop() {
        animating = false;
        invalidate();
    }

    // One rounded bar per colour: full height while animating, a dot when idle.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = circleRadiusInDp * density;
        float step = 2 * radius + spacingInDp * density;
        float left = (getWidth() - step * colors.length + spacingInDp * density) / 2;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            float half = radius;
            if (animating && barMaxHeightsInDp != null && i < barMaxHeightsInDp.length) {
                half = Math.max(radius, barMaxHeightsInDp[i] * density / 2);
            }
            paint.setColor(colors[i]);
            float x = left + i * step;
            canvas.drawRoundRect(x, centerY - half, x + 2 * radius, centerY + half, radius, radius, paint);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onReadyForSpeech(params);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
        if (recognitionListener != null) {
            recognitionListener.onBeginningOfSpeech();
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (recognitionListener != null) {
            recognitionListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (recognitionListener != null) {
            recognitionListener.onBufferReceived(buffer);
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (recognitionListener != null) {
            recognitionListener.onEndOfSpeech();
        }
    }

    @Override
    public void onError(int error) {
        if (recognitionListener != null) {
            recognitionListener.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (recognitionListener != null) {
            recognitionListener.onResults(results);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (recognitionListener != null) {
            recognitionListener.onPartialResults(partialResults);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (recognitionListener != null) {
            recognitionListener.onEvent(eventType, params);
        }
    }

    @Override
    public void onSegmentResults(Bundle segmentResults) {
        if (recognitionListener != null) {
            recognitionListener.onSegmentResults(segmentResults);
        }
    }

    @Override
    public void onEndOfSegmentedSession() {
        if (recognitionListener != null) {
            recognitionListener.onEndOfSegmentedSession();
        }
    }

    @Override
    public void onLanguageDetection(Bundle results) {
        if (recognitionListener != null) {
            recognitionListener.onLanguageDetection(results);
        }
    }
}
