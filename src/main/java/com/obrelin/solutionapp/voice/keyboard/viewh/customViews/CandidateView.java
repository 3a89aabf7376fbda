/*
 * Draws a horizontally scrollable strip of suggestion words laid end to end, highlights the
 * touched item, and commits a tapped item to the InputService. drawSuggestions both paints and
 * hit-tests: it records each item's offset and width, sets pressedIndex from touchX, and sets
 * contentWidth, which bounds scrolling. Touches go to a GestureDetector first, whose scroll
 * callback moves the view; a lift without scrolling, or a move to the top edge, commits the
 * pressed item. The commit goes to pickCandidate, or, while secondarySuggestions is set, to
 * commitSecondary, which edits one word of a suggestion. setService has to be called before any
 * commit, because the service is used without a null check.
 */
package com.obrelin.solutionapp.voice.keyboard.viewh.customViews;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obrelin.solutionapp.R;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.LogUtils;
import com.obrelin.solutionapp.voice.keyboard.servicesh.InputService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {
    /**
     * One shared empty list that reset installs, so an empty strip draws zero items.
     */
    private static final List<String> EMPTY_SUGGESTIONS = new ArrayList<>();
    /**
     * Set by the scroll callback and cleared on ACTION_DOWN; while it is true, no item is
     * highlighted and a lift commits nothing.
     */
    public boolean scrolling;
    /**
     * Clamped by the scroll callback to the range 0 to contentWidth minus view width.
     */
    public int scrollTarget;
    public int contentWidth;
    private InputService service;
    private Paint paint;
    private Drawable selectionDrawable;
    private List<String> suggestions;
    private List<String> secondarySuggestions;
    /**
     * -1 means no finger is down; otherwise it is the last touch x in view coordinates, not
     * content coordinates.
     */
    private int touchX = -1;
    private int resetScrollX;
    private GestureDetector gestureDetector;
    /**
     * Set by the draw pass to the item under the finger; -1 means nothing is pressed.
     */
    private int pressedIndex;
    /**
     * Chooses which item gets bold recommended styling: index 0 when true, index 1 when false.
     */
    private boolean boldFirst;
    /**
     * recommendedIndex picks which suggestion commitSecondary edits, and selectedWordIndex picks
     * which whitespace-separated word in it.
     */
    private int recommendedIndex = -1;
    private int selectedWordIndex = -1;

    private int verticalPadding;
    private Rect textPadding;
    private int normalColor;
    private int recommendedColor;
    private int otherColor;
    /**
     * Capacity 32 matches the cap on items drawn in drawSuggestions.
     */
    private int[] itemWidths = new int[32];
    private int[] itemOffsets = new int[32];

    public CandidateView(Context context) {
        super(context);

        Resources resources = context.getResources();
        this.selectionDrawable = resources.getDrawable(R.drawable.selection_band_overlay);
        // Giving the overlay the pressed and focused states makes it draw its highlighted
        // appearance.
        this.selectionDrawable.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_window_focused, android.R.attr.state_pressed});
        this.setBackgroundColor(resources.getColor(R.color.candidate_background));
        this.normalColor = resources.getColor(R.color.candidate_normal);
        this.recommendedColor = resources.getColor(R.color.candidate_recommended);
        resources.getColor(R.color.candidate_secondary_recommended);
        this.otherColor = resources.getColor(R.color.candidate_other);
        this.verticalPadding = resources.getDimensionPixelSize(R.dimen.candidate_vertical_padding);
        this.paint = new Paint();
        this.paint.setColor(this.normalColor);
        this.paint.setAntiAlias(true);
        this.paint.setTextSize((float) resources.getDimensionPixelSize(R.dimen.candidate_font_height));
        this.paint.setStrokeWidth(0.0F);
        this.gestureDetector = new GestureDetector(null, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
                CandidateView.this.scrolling = true;
                // distanceX is the previous x minus the current x, so it is added to scrollX; with
                // contentWidth 800 and width 480 the maximum is 320, so 300 + 50 is clamped to
                // 320, and content narrower than the view clamps to 0.
                CandidateView.this.scrollTarget = (int) Math.max(0.0F, Math.min((float) CandidateView.this.contentWidth - CandidateView.this.getWidth(), CandidateView.this.getScrollX() + distanceX));
                CandidateView.this.scrollTo(CandidateView.this.scrollTarget, CandidateView.this.getScrollY());
                CandidateView.this.invalidate();
                return true;
            }
        });
        this.setHorizontalFadingEdgeEnabled(true);
        this.setWillNotDraw(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
    }

    private void drawSuggestions(Canvas canvas) {
        this.contentWidth = 0;
        // When both lists are null, nothing is drawn and contentWidth stays 0.
        if (this.suggestions != null || this.secondarySuggestions != null) {
            // The background padding is read only once, and only its top is used.
            if (this.textPadding == null) {
                this.textPadding = new Rect(0, 0, 0, 0);
                if (this.getBackground() != null) {
                    this.getBackground().getPadding(this.textPadding);
                }
            }

            List<String> items = this.suggestions;
            // At most 32 items are laid out, matching the length of the offset and width arrays.
            int count = Math.min(32, items.size());
            int height = this.getHeight();
            Rect padding = this.textPadding;
            Paint textPaint = this.paint;
            int touch = this.touchX;
            int scrollX = this.getScrollX();
            boolean isScrolling = this.scrolling;
            boolean firstBold = this.boldFirst;
            // Centers the text box and converts its top to a baseline, because ascent is negative;
            // height 60, text size 30 and ascent -28 give 15 + 28 = 43.
            int textY = (int) ((height - this.paint.getTextSize()) / 2.0F - this.paint.ascent());
            int x = 0;

            for (int index = 0; index < count; index++) {
                String suggestion = items.get(index);
                // Each slot is the text width plus 140 px, and the text starts 20 px into the
                // slot.
                int wordWidth = (int) textPaint.measureText(suggestion) + 140;
                this.itemOffsets[index] = x;
                this.itemWidths[index] = wordWidth;
                textPaint.setColor(this.normalColor);
                // Adding scrollX turns the touch into content coordinates; a touch at 100 with
                // scrollX 320 tests 420, which hits an item spanning 400 to 560.
                int touchPosition = touch + scrollX;
                // The touched item draws only the selection band, without its text or divider;
                // pressedIndex is still set when canvas is null, so a null-canvas call acts as a
                // pure hit test.
                if (touch != -1 && touchPosition >= x && touchPosition < x + wordWidth && !isScrolling) {
                    if (canvas != null) {
                        canvas.translate((float) x, 0.0F);
                        this.selectionDrawable.setBounds(0, padding.top, wordWidth, height);
                        this.selectionDrawable.draw(canvas);
                        canvas.translate((float) (-x), 0.0F);
                    }

                    this.pressedIndex = index;
                } else if (canvas != null) {
                    // The recommended item gets bold text in the recommended color; index 0 keeps
                    // the normal color when it is not bold, and every other item uses the other
                    // color.
                    if (index == 1 && !firstBold || index == 0 && firstBold) {
                        textPaint.setFakeBoldText(true);
                        textPaint.setColor(this.recommendedColor);
                    } else if (index != 0) {
                        textPaint.setColor(this.otherColor);
                    }

                    canvas.drawText(suggestion, (float) (x + 20), (float) textY, textPaint);
                    // The divider is drawn in the other color at the slot's right edge; the extra
                    // 0.5 puts it on the pixel center.
                    textPaint.setColor(this.otherColor);
                    float lineX = (x + wordWidth) + 0.5F;
                    canvas.drawLine(lineX, (float) padding.top, lineX, (float) (height + 1), textPaint);
                    // Bold is cleared so that it does not carry over to the next item.
                    textPaint.setFakeBoldText(false);
                }

                x += wordWidth;
            }

            this.contentWidth = x;
            // A pending scroll target is applied on each draw until the view reaches it.
            if (this.scrollTarget != this.getScrollX()) {
                this.scrollToTarget();
            }
        }

    }

    /**
     * The index is passed on to the service unchanged, so it must match the service's own
     * candidate order.
     */
    private void commitRecommended(int index) {
        this.service.pickCandidate(index);
    }

    private void commitSecondary(int index) {
        // Nothing happens unless recommendedIndex points into a non-empty suggestion list.
        if (this.suggestions != null && this.suggestions.size() != 0 && this.recommendedIndex >= 0 && this.recommendedIndex < this.suggestions.size()) {
            String replacement = this.secondarySuggestions.get(index);
            StringBuilder builder = new StringBuilder(this.suggestions.get(this.recommendedIndex));
            int wordIndex = -1;
            boolean inWord = false;

            // Replace the start of the selected word within the recommended suggestion
            for (int position = 0; position < builder.length(); ++position) {
                if (Character.isWhitespace(builder.charAt(position))) {
                    inWord = false;
                } else if (!inWord) {
                    wordIndex++;
                    // Words are counted at the start of each non-whitespace run, and the
                    // replacement overwrites as many characters as it has; in "a bc de" with
                    // selectedWordIndex 1 and replacement "xy", position 2 is rewritten to give "a
                    // xy de", which is stored at index 0 rather than at recommendedIndex.
                    if (wordIndex == this.selectedWordIndex) {
                        builder.replace(position, position + replacement.length(), replacement);
                        this.suggestions.set(0, builder.toString());
                        break;
                    }

                    inWord = true;
                }
            }

            // The service receives the edited text even if no word matched; clearing
            // secondarySuggestions sends later taps to commitRecommended.
            this.service.setComposingWord(builder.toString());
            this.secondarySuggestions = null;
            this.scrollTo(this.resetScrollX, 0);
            this.scrollTarget = this.resetScrollX;
            this.touchX = -1;
            // A null canvas recomputes offsets and contentWidth for the reset scroll position
            // without drawing.
            this.drawSuggestions(null);
            this.invalidate();
            this.requestLayout();
            LogUtils.logDebug(this.getClass().getName(), MessageFormat.format("secondary suggestion word index {0} picked", Integer.valueOf(index)));
        }
    }

    private void clearTouch() {
        this.touchX = -1;
        this.invalidate();
    }

    /**
     * Whichever branch runs, the final scrollTo puts the view at scrollTarget within this one
     * call; the 20 px steps before it only produce intermediate positions and layout requests.
     */
    private void scrollToTarget() {
        int scrollX = this.getScrollX();
        int target = this.scrollTarget;
        if (target > scrollX) {
            int next = scrollX + 20;
            if (next >= target) {
                this.requestLayout();
            }

            this.scrollTo(next, this.getScrollY());
            this.invalidate();
        }

        scrollX -= 20;
        if (scrollX <= target) {
            this.requestLayout();
        }

        this.scrollTo(scrollX, this.getScrollY());
        this.invalidate();
        this.scrollTo(target, this.getScrollY());
        this.invalidate();
    }

    /**
     * Returns the view to its empty state, with no touch, press or word selection, and schedules a
     * redraw.
     */
    public void reset() {
        this.suggestions = EMPTY_SUGGESTIONS;
        this.secondarySuggestions = null;
        this.touchX = -1;
        this.pressedIndex = -1;
        this.recommendedIndex = -1;
        this.selectedWordIndex = -1;
        this.invalidate();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return this.contentWidth;
    }

    public List<String> getSuggestions() {
        return this.suggestions;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas != null) {
            super.onDraw(canvas);
        }

        this.drawSuggestions(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes 50 px subject to the spec; height is the text size plus the vertical padding
        // and the selection overlay's top and bottom padding.
        int measuredWidth = resolveSize(50, widthMeasureSpec);
        Rect padding = new Rect();
        this.selectionDrawable.getPadding(padding);
        this.setMeasuredDimension(measuredWidth, resolveSize((int) this.paint.getTextSize() + this.verticalPadding + padding.top + padding.bottom, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any event the detector reports as handled, such as a scroll step, skips the tap handling
        // below.
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event updates touchX, which the next draw uses to hit-test.
        this.touchX = x;
        if (action == MotionEvent.ACTION_DOWN) {
            this.scrolling = false;
        } else {
            // pressedIndex comes from the last draw's hit test, so the commit uses whatever item
            // was under the finger when the view was last drawn.
            if (action == MotionEvent.ACTION_UP) {
                if (!this.scrolling) {
                    int pressed = this.pressedIndex;
                    if (pressed >= 0) {
                        if (this.secondarySuggestions != null) {
                            this.commitSecondary(pressed);
                        } else {
                            this.commitRecommended(pressed);
                        }
                    }
                }

                this.pressedIndex = -1;
                this.clearTouch();
                this.requestLayout();
                return true;
            }

            // Other actions return without a redraw and leave touchX as it was.
            if (action != MotionEvent.ACTION_MOVE) {
                return true;
            }

            // Dragging to or above the top edge commits right away; resetting pressedIndex stops
            // the following lift from committing the same item again.
            if (y <= 0) {
                int pressed = this.pressedIndex;
                if (pressed >= 0) {
                    if (this.secondarySuggestions != null) {
                        this.commitSecondary(pressed);
                    } else {
                        this.commitRecommended(pressed);
                    }

                    this.pressedIndex = -1;
                }
            }
        }

        this.invalidate();
        return true;
    }

    /**
     * Must be set before the first commit.
     */
    public void setService(InputService service) {
        this.service = service;
    }
}
