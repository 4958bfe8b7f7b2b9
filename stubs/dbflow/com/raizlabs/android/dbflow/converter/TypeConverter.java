// Stand-in for DBFlow 4 (not served by any registry): converts a model value to the value stored in SQLite and back.
package com.raizlabs.android.dbflow.converter;

/**
 * @param <DataClass>  the type stored in the database
 * @param <ModelClass> the type held by the model
 */
public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
