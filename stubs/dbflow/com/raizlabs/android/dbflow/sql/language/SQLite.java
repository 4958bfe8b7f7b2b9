// Stand-in for DBFlow 4 (not served by any registry): static entry point for queries.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT COUNT(*) ...; finish with from(..).where(..).hasData(..) or count(). */
    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*) FROM ");
    }
}
