// Stand-in for DBFlow 4 (not served by any registry): a column of a table, usable in ORDER BY.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {

    /** The backtick-quoted column name. */
    String getQuery();

    /** The model class whose table holds this column. */
    Class<?> getTable();
}
