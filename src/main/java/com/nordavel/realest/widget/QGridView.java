/*
 * Makes a grid's height cover all of its rows by replacing only the height spec; the width spec
 * passes through untouched.
 */
package com.nordavel.realest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of its rows, for use inside scrolling parents.
 */
public class QGridView extends GridView {

    public QGridView(Context context) {
        super(context);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits of a MeasureSpec, so the size is shifted right by two to
        // fit. AT_MOST with that huge size lets the grid report every row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
