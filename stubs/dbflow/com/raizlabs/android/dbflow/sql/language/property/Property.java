// Stand-in for DBFlow 4 (not served by any registry): a typed column that makes WHERE conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String column;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.column = QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String getQuery() {
        return column;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(column, "=", toDbValue(value));
    }

    public Operator<T> is(T value) {
        return eq(value);
    }

    public Operator<T> lessThan(T value) {
        return new Operator<>(column, "<", toDbValue(value));
    }

    /** The value as it is stored; subclasses with a converter override this. */
    protected Object toDbValue(T value) {
        return value;
    }

    @Override
    public String toString() {
        return column;
    }
}
