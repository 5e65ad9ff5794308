/*
 * List item of type 2 that holds a mask index. The ready flag starts false and turns true only
 * through setEntityId.
 */
package com.tordatec.videopipzxj.adapter.entity;

import itemtype.ItemTypeEntity;

public class MaskEntity implements ItemTypeEntity {
    public int mEntityId;
    public boolean ready = false;

    public MaskEntity() {
    }

    /**
     * Leaves ready false, so the entities built at application start report not ready.
     */
    public MaskEntity(int mEntityId) {
        this.mEntityId = mEntityId;
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public int getEntityId() {
        return mEntityId;
    }

    public boolean getReady() {
        return ready;
    }

    public void setEntityId(int mEntityId) {
        this.ready = true;
        this.mEntityId = mEntityId;
    }
}
