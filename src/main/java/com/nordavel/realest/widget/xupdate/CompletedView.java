/*
 * setProgress stores the value and invalidates the view. onDraw then paints a light grey ring, a
 * coloured arc over it starting from the top, and the number with "%" centred inside. Sizes scale
 * with screen density, and values outside 0-100 are drawn as given.
 */
package com.nordavel.realest.widget.xupdate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress (0-100) drawn as a ring with the percentage in the middle.
 */
public class CompletedView extends View {
    private Paint ringPaint;
    private Paint textPaint;
    private RectF ringRect = new RectF();
    private int progress;

    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring rect is inset by half the stroke so the stroke stays inside the centred square.
        // At density 2 the stroke is 12 px, and a 200x100 view gets the rect (56, 6, 144, 94).
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ringRect.set(left + half, top + half, left + size - half, top + size - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawOval(ringRect, ringPaint);
        ringPaint.setColor(Color.rgb(0x3f, 0x51, 0xb5));
        // -90 degrees starts the arc at the top; progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(ringRect, -90, 360f * progress / 100, false, ringPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
    }
}
