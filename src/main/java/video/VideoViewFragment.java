/*
 * Builds its view in code: a black FrameLayout with a centred VideoView that starts playing the
 * Uri of the "currentUri" parcelable argument as soon as the view is made.
 */
package video;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Plays the video of the "currentUri" argument over the whole screen.
 */
public class VideoViewFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        root.setBackgroundColor(Color.BLACK);
        // Being clickable, the root takes taps so they don't reach views beneath the fragment.
        root.setClickable(true);
        VideoView videoView = new VideoView(requireContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // requireArguments throws when no arguments were set.
        videoView.setVideoURI((Uri) requireArguments().getParcelable("currentUri"));
        videoView.start();
        return root;
    }
}
