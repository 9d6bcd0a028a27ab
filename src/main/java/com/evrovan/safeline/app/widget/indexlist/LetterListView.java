/*
 * Draws the index letters in equal vertical cells and maps each touch's y position to a cell.
 * selected remembers the last reported cell, so moves within one cell report nothing, and lifting
 * or cancelling the touch clears it.
 */
package com.evrovan.safeline.app.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical strip of the index letters "#" and A to Z; touching it reports the letter under the
 * finger each time it changes.
 */
public class LetterListView extends View {

    static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangedListener listener;
    /**
     * Index into LETTERS of the last reported letter, or -1 when no touch is under way.
     */
    private int selected = -1;

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4178c8"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().density);
    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal share of the height, with its baseline three quarters down its
        // cell: at height 540 the cell is 20, so "#" is drawn at 15 and "A" at 35.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At height 540, a touch at y 100 gives 100 / 540 * 27 = 5, the letter E; the zero-height
        // check avoids dividing by zero.
        int index = getHeight() == 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps a finger dragged above or below the view onto "#" or Z.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            selected = -1;
        } else if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
        }
        // Returning true keeps the move events coming for the rest of the gesture.
        return true;
    }
}
