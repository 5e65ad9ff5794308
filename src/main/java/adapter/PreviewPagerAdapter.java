/*
 * Each page is a bare ImageView made on demand, filled through Glide from the item's Uri, and
 * removed again when the pager drops it; the view itself serves as the page key.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import bean.MediaItem;

/**
 * One page per media item of the preview, showing its picture through Glide.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Object> items;

    public PreviewPagerAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView as the key, so identity is enough to match a view
        // to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // Every entry of items must be a MediaItem; any other object fails this cast.
        Glide.with(context).load(((MediaItem) items.get(position)).getUri()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
