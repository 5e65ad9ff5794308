package com.tordatec.xiangkuangzxj.adapter.entity;

/**
 * One row of this screen's mask list; its entity id indexes the screen's resources.
 */
public class MaskEntity extends com.tordatec.videopipzxj.adapter.entity.MaskEntity {
    public MaskEntity(int entityId) {
        super(entityId);
    }
}
