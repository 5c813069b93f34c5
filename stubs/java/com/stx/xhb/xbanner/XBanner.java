package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

// Stand-in for XBanner (not served by any registry): a ViewPager with one ImageView per item,
// filled by the XBannerAdapter; taps go to the OnItemClickListener.
public class XBanner extends RelativeLayout {

    private final ViewPager viewPager;
    private List<?> data;
    private XBannerAdapter imageLoader;
    private OnItemClickListener onItemClickListener;
    // Auto play is only recorded; pages change by swiping.
    private boolean autoPlayAble;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout XML attributes reach only RelativeLayout here. XBanner's own attributes, such as auto
     * play or indicator settings, are never read.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the items (null means none); tips are captions, not shown by this stand-in. */
    public void setData(List<?> data, List<String> tips) {
        this.data = data;
        viewPager.setAdapter(new BannerAdapter());
    }

    /** Sets the loader that fills each page's ImageView. */
    public void loadImage(XBannerAdapter loader) {
        imageLoader = loader;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Item click listener. */
    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    /** Image loader for one page. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Object model = data.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(XBanner.this, model, v, position);
                }
            });
            container.addView(imageView);
            if (imageLoader != null) imageLoader.loadBanner(XBanner.this, model, imageView, position);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
