/*
 * Draws up to five rows as text, the centre one opaque, and changes the selection only when a drag
 * ends, by its length in whole 40 dp rows clamped to the items; pickerview's WheelView instead
 * scrolls with the finger, flings and can wrap cyclically.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OnWheelItemSelectedListener;
import unnamed.WheelAdapter;

// Stand-in for pickerview's WheelView (not served by any registry; the code passes project types
// unnamed.WheelAdapter / unnamed.OnWheelItemSelectedListener). Shows the current item with two
// neighbours each side; a vertical drag moves the selection and notifies the listener.
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<String> adapter;
    private OnWheelItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private final float itemHeight;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        itemHeight = 40 * getResources().getDisplayMetrics().density;
    }

    /** Keeps the current index; the caller moves it if it no longer fits. */
    public void setAdapter(WheelAdapter<String> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnWheelItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** Selects without notifying the listener (only the user's drag does). */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float centerY = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) continue;
            paint.setAlpha(i == 0 ? 255 : 100);
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + i * itemHeight, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            int index = currentItem + Math.round((downY - event.getY()) / itemHeight);
            index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
            if (index != currentItem) {
                setCurrentItem(index);
                if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(index);
            }
        }
        return true;
    }
}
