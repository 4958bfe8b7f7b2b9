package ru.lanterix.kitchen.storage.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A table row: the id is assigned by SQLite on the first save and stays out of JSON.
 */
public abstract class BaseDbEntity extends BaseModel {

    @Column
    @PrimaryKey(autoincrement = true)
    @JsonIgnore
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
