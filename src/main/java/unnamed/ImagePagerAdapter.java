/*
 * Full-screen picture pager. Each page holds a zoomable image loaded with Glide from the URL at
 * its position, and tapping the photo closes the hosting activity. Page views are built once per
 * position and kept in a SparseArray. A page scrolled away and back is re-added to the pager, not
 * inflated and loaded again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nordavel.realest.R;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览适配器
 */
public class ImagePagerAdapter extends PagerAdapter {
  private Context context;
  private List<String> imageUrls;
  /**
   * Cache of page views by position. Entries are never removed, so every visited page stays in
   * memory for the adapter's lifetime.
   */
  private SparseArray<View> views;
  private ViewGroup container;

  public ImagePagerAdapter(Context context, List<String> imageUrls) {
    this.context = context;
    this.imageUrls = imageUrls;
    // Sized to the URL list, which must not be null.
    views = new SparseArray<>(imageUrls.size());
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    if (this.container == null) this.container = container;
    View view = views.get(position);
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.item_picture, container, false);
      ImageView imageView = (ImageView) view.findViewById(R.id.image);
      final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
      // The attacher fits and centres the picture once it is set.
      Glide.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.ic_default_bg).error(R.mipmap.ic_default_bg).dontAnimate().into(new GlideDrawableImageViewTarget(imageView) {
        @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
          super.onResourceReady(resource, animation);
          attacher.update();
        }
      });
      // The tap handler casts the context to Activity, so the adapter must be built with an
      // Activity.
      attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
        @Override public void onPhotoTap(View view, float x, float y) {
          ((Activity) context).finish();
        }
      });
      views.put(position, view);
    }
    // Runs for both fresh and cached views. destroyItem had already detached a cached view from
    // the container, so it can be added again.
    container.addView(view);
    return view;
  }

  @Override public int getCount() {
    return imageUrls.size();
  }

  @Override public void destroyItem(ViewGroup container, int position, Object object) {
    // Only detaches the page. The view stays in the cache for reuse.
    container.removeView((View) object);
  }

  @Override public boolean isViewFromObject(View view, Object o) {
    // instantiateItem returns the page view itself as the key, so an identity check matches each
    // page.
    return view == o;
  }
}
