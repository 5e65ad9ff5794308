package resources;

import com.tordatec.xiangkuangzxj.R;

/**
 * The photo frame screen's frames; a frame entity's id indexes FRAMES.
 */
public final class FrameResources {
    public static final int[] FRAMES = {
            R.drawable.xiangkuang_frame_0, R.drawable.xiangkuang_frame_1, R.drawable.xiangkuang_frame_2};
}
