/*
 * A ConstraintLayout that inflates the text-sticker layout and keeps the drawing settings for
 * stickers. Five color combos are picked in turn by colorIndex, and the text size is 250 with a
 * stroke width derived from a resource factor. getBitmap throws until setBitmap has been called.
 * The constructor fills the palette and builds center-aligned paints.
 */
package com.obrelin.solutionapp.voice.keyboard.textstickerh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrelin.solutionapp.R;

import java.util.ArrayList;
import java.util.Objects;

public final class TextStickerCanvas extends ConstraintLayout {
    private int colorIndex;
    public Bitmap bitmap;
    private final int canvasSize = 512;
    private final ArrayList<ColorCombo> colorCombos = new ArrayList();
    /**
     * Field initializers run after the superclass constructor, so getResources is already usable
     * here.
     */
    private final float strokeFactor = (float) getResources().getInteger(R.integer.text_sticker_stroke_factor);
    private final float textSize = 250.0F;
    private final Paint measuringPaint;

    /**
     * The index wraps around the list. With five combos, index 7 gives 7 % 5 = 2, the third combo.
     * A negative index gives a negative remainder and get throws.
     */
    private final ColorCombo getCurrentColorCombo() {
        return this.colorCombos.get(this.colorIndex % this.colorCombos.size());
    }

    /**
     * The spacing resource is read as dp and converted to pixels on each call.
     */
    private final int getLineMarginVertical() {
        return TextStickerDimens.dpToPx(this.getResources().getInteger(R.integer.text_sticker_line_spacing));
    }

    /**
     * Throws NullPointerException if no bitmap has been set.
     */
    public final Bitmap getBitmap() {
        Bitmap bitmap = this.bitmap;
        Objects.requireNonNull(bitmap);
        return bitmap;
    }

    public final int getColorIndex() {
        return this.colorIndex;
    }

    public final Paint getMeasuringPaint() {
        return this.measuringPaint;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    /**
     * Stroke width scales with the size. For size 250 and a factor of 10, the width is 25. A
     * factor of 0 gives an infinite float width, not an exception.
     */
    public final void applyTextSize(final Paint paint, final float size) {
        paint.setTextSize(size);
        paint.setStrokeWidth(size / this.strokeFactor);

    }

    public TextStickerCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.text_sticker_canvas_view, this);
        // The order here defines which combo each colorIndex value selects.
        colorCombos.add(new ColorCombo("#ffffff", "#5f8c6b", "#333333"));
        colorCombos.add(new ColorCombo("#ffffff", "#8E5969", "#333333"));
        colorCombos.add(new ColorCombo("#ffffff", "#326A8C", "#333333"));
        colorCombos.add(new ColorCombo("#ffffff", "#AE655E", "#333333"));
        colorCombos.add(new ColorCombo("#ffffff", "#343F55", "#333333"));
        getResources().getInteger(R.integer.text_sticker_canvas_padding);
        // This paint is given no text size, so it keeps Paint's default size.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes the x passed to drawText the horizontal midpoint of the text,
        // which also suits measuring.
        paint.setTextAlign(Align.CENTER);
        paint.setStyle(Style.STROKE);
        this.measuringPaint = paint;
        Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setTextAlign(Align.CENTER);
        newPaint.setStyle(Style.STROKE);
        Paint textPaint = newPaint;
        this.applyTextSize(textPaint, this.textSize);
        newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setTextAlign(Align.CENTER);
        newPaint.setStyle(Style.FILL);
        textPaint = newPaint;
        this.applyTextSize(textPaint, this.textSize);
        newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        newPaint.setTextAlign(Align.CENTER);
        newPaint.setStyle(Style.FILL);
        textPaint = newPaint;
        this.applyTextSize(textPaint, this.textSize);
    }
}
