package com.sunfusheng.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

// Stand-in for MarqueeView (not served by any registry): a ViewFlipper with one TextView per string.
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        // Only ViewFlipper sees the AttributeSet in this stub. MarqueeView's own attributes, such
        // as text size, colour and flip interval, are ignored, so each TextView keeps the default
        // style.
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows the strings one after another with the given in/out animations. */
    public void startWithList(List<String> list, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResId);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setSingleLine();
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(position, textView);
                }
            });
            addView(textView);
        }
        if (list.size() > 1) startFlipping();
    }

    /** Index of the string shown now. */
    public int getPosition() {
        return getDisplayedChild();
    }

    /** Item click listener. */
    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
