// Stand-in for DBFlow 4 (not served by any registry): starts a DELETE query, run with from(..).where(..).execute().
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE FROM ", table);
    }
}
