package maskres;

import com.tordatec.photopipzxj.R;

/**
 * The picture-in-picture masks. The camera screen pairs maskIds[i] with frameIds[i]; the photo
 * screen pairs blurRadii[i] with iconResIds[i]. An entity's id is the index.
 */
public final class MaskResources {
    public static final int[] frameIds = {
            R.drawable.videopip_frame_0, R.drawable.videopip_frame_1, R.drawable.videopip_frame_2};
    public static final int[] maskIds = {
            R.drawable.videopip_mask_0, R.drawable.videopip_mask_1, R.drawable.videopip_mask_2};
    public static final int[] blurRadii = {10, 25, 50};
    public static final int[] iconResIds = {
            R.drawable.photopip_icon_0, R.drawable.photopip_icon_1, R.drawable.photopip_icon_2};
}
