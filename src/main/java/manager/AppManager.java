/*
 * Singleton holding the mask lists of the frame, photo picture-in-picture and camera
 * picture-in-picture screens. init builds the first two on an io thread, assigns them on the main
 * thread and posts change flags on LiveDataBus so observers re-read them through the getters; the
 * camera list only changes through setEntityList. Before init's result arrives, the getters return
 * empty lists.
 */
package manager;

import com.tordatec.baselibrary.livedatabus.LiveDataBus;
import com.tordatec.photopipzxj.adapter.entity.MaskEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import maskres.MaskResources;
import resources.FrameResources;

/**
 * Holds each screen's mask list: the photo frames (Xiangkuang), the photo picture-in-picture masks
 * (PhotoPip) and the camera picture-in-picture masks (videopip).
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    /**
     * The list fields are replaced, not filled, so a list fetched before init completes stays the
     * old empty one.
     */
    public List<com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity> maskEntities = new ArrayList<>();
    public List<MaskEntity> maskList = new ArrayList<>();
    public List<com.tordatec.videopipzxj.adapter.entity.MaskEntity> entityList = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds one frame entity per frame and one mask entity per mask off the main thread, then
     * publishes both lists on the main thread.
     */
    public void init() {
        // Each entity's id is its index; three frames give ids 0, 1 and 2.
        Observable.just(FrameResources.FRAMES.length).map(count -> {
            List<com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity> frames = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                frames.add(new com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity(i));
            }
            List<MaskEntity> masks = new ArrayList<>();
            for (int i = 0; i < MaskResources.iconResIds.length; i++) {
                masks.add(new MaskEntity(i));
            }
            // One array carries both lists in a single emission; the casts below rely on this
            // order.
            return new Object[]{frames, masks};
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(lists -> {
            maskEntities = (List<com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity>) lists[0];
            maskList = (List<MaskEntity>) lists[1];
            // Flags are posted only after both fields are assigned, so observers read the new
            // lists.
            LiveDataBus.get().with("key_XiangkuangListChange").setValue(true);
            LiveDataBus.get().with("key_PhotopipListChange").setValue(true);
        });
    }

    public List<com.tordatec.xiangkuangzxj.adapter.entity.MaskEntity> getMaskEntities() {
        return maskEntities;
    }

    public List<MaskEntity> getMaskList() {
        return maskList;
    }

    public List<com.tordatec.videopipzxj.adapter.entity.MaskEntity> getEntityList() {
        return entityList;
    }

    public void setEntityList(List<com.tordatec.videopipzxj.adapter.entity.MaskEntity> entityList) {
        this.entityList = entityList;
    }
}
