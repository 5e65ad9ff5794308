/*
 * Wraps a photo path as a list item of kind 2 and makes a PhotoFragment that receives the path
 * through its arguments under "path", reading it back when its view is created.
 */
package j5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import itemtype.ItemTypeEntity;

/**
 * One photo of the album folder list, by its path.
 */
public class PreviewItem implements ItemTypeEntity {
    public String path;

    public PreviewItem(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        // 2 is the mask kind of ItemTypeEntity.
        return 2;
    }

    /**
     * A fragment that shows this photo.
     */
    public Fragment getFragment() {
        Fragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        // Arguments survive the framework recreating the fragment, which a plain field would not.
        args.putString("path", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the photo at its "path" argument.
     */
    public static class PhotoFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
            ImageView photo = new ImageView(inflater.getContext());
            // requireArguments throws if the fragment was made without arguments.
            Glide.with(this).load(requireArguments().getString("path")).into(photo);
            return photo;
        }
    }
}
