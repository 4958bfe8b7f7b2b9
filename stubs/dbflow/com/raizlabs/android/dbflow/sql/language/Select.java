// Stand-in for DBFlow 4 (not served by any registry): starts a SELECT * (or SELECT COUNT(*)) query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String prefix;

    public Select() {
        this("SELECT * FROM ");
    }

    Select(String prefix) {
        this.prefix = prefix;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(prefix, table);
    }
}
