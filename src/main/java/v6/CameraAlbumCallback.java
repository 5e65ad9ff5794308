package v6;

import android.net.Uri;

import com.tordatec.photopipzxj.activityfragments.PhotoPipActivity;
import com.tordatec.photopipzxj.adapter.entity.MaskEntity;

import java.util.List;

import f6.ResultCallback;
import maskres.MaskResources;

/**
 * Takes the photo picked for the photo picture-in-picture screen as its blurUri and redraws the
 * layers with the current mask (entry 0 of MaskResources when there are no masks).
 */
public class CameraAlbumCallback implements ResultCallback<Uri> {
    public final PhotoPipActivity activity;

    public CameraAlbumCallback(PhotoPipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Uri> result) {
        activity.blurUri = result.get(0);
        int id = activity.maskAdapter.getItemCount() == 0 ? 0
                : ((MaskEntity) activity.maskAdapter.getItem(activity.adapterPosition)).getEntityId();
        activity.updateImages(activity.blurUri, MaskResources.blurRadii[id], MaskResources.iconResIds[id]);
    }

    @Override
    public void onCancel() {
    }
}
