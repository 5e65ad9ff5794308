package w6;

import com.tordatec.videopipzxj.adapter.entity.MaskEntity;

import java.util.List;

import maskres.MaskResources;

/**
 * The photo picture-in-picture mask list: one icon per mask.
 */
public class MaskAdapter extends adapter.MaskAdapter {

    public MaskAdapter(List<? extends MaskEntity> data) {
        super(data);
    }

    @Override
    public int thumbnailOf(int entityId) {
        return MaskResources.iconResIds[entityId];
    }
}
