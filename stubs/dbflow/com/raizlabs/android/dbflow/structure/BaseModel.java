// Stand-in for DBFlow 4 (not served by any registry): base class of stored models; each call goes through the
// model's registered ModelAdapter. No getters or fields, so Jackson sees nothing here.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /** Inserts this model when its row does not exist, else updates it. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }
}
