// Stand-in for DBFlow 4 (not served by any registry): wraps an open SQLiteDatabase; every value is bound as a typed parameter.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteStatement;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /** Runs a query; args fill the '?' placeholders in order. */
    public FlowCursor rawQuery(String sql, Object[] args) {
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, query) -> {
            bindAll(query, args);
            return new SQLiteCursor(driver, editTable, query);
        };
        return new FlowCursor(database.rawQueryWithFactory(factory, sql, null, null));
    }

    /** Runs a query whose result is one number, such as SELECT COUNT(*). */
    public long queryLong(String sql, Object[] args) {
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            bindAll(statement, args);
            return statement.simpleQueryForLong();
        }
    }

    /** Runs an UPDATE or DELETE; returns the number of rows changed. */
    public int execute(String sql, Object[] args) {
        try (SQLiteStatement statement = database.compileStatement(sql)) {
            bindAll(statement, args);
            return statement.executeUpdateDelete();
        }
    }

    private static void bindAll(SQLiteProgram program, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            bind(program, i + 1, args[i]);
        }
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1L : 0L);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else if (value instanceof byte[]) {
            program.bindBlob(index, (byte[]) value);
        } else if (value instanceof Enum) {
            program.bindString(index, ((Enum<?>) value).name());
        } else {
            program.bindString(index, value.toString());
        }
    }
}
