// Stand-in for DBFlow (not served by any registry): BaseModel, a model that saves itself through
// its table adapter. It has no fields, so Gson and Serializable subclasses see only their own.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Updates the row when exists() finds it, otherwise inserts it.
     */
    public boolean save() {
        return getModelAdapter().save(this);
    }

    /**
     * Returns the new row id, or -1 when the insert failed.
     */
    public long insert() {
        return getModelAdapter().insert(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> getModelAdapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
