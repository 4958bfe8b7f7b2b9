// Stand-in for DBFlow 4 (not served by any registry): a column whose model type V is stored as T (enums bind as name()).
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * @param <T> the type stored in the database
 * @param <V> the type held by the model
 */
public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
