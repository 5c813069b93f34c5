/*
 * Data-binding adapter that fills an ImageView from the imageUrl attribute.
 */
package unnamed;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nordavel.realest.R;
import com.nordavel.realest.RealestateApp;

public class ImageBindingAdapters {
    @BindingAdapter("imageUrl")
    public static void loadImageUrl(ImageView imageView,String url){
        // A null url shows the default background. Otherwise the url is appended to
        // RealestateApp.imageBaseUrl, and the same default shows if Glide fails.
        if (url==null){
            imageView.setImageResource(R.mipmap.ic_default_bg);
        }else
            Glide.with(imageView.getContext())
                    .load(RealestateApp.imageBaseUrl + url)
                    .error(R.mipmap.ic_default_bg)
                    .into(imageView);
    }
}
