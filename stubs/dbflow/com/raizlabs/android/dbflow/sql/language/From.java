// Stand-in for DBFlow 4 (not served by any registry): builds and runs one query on a table
// (WHERE / ORDER BY, values always bound as parameters) through the table's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class From<T> {

    private final String prefix;
    private final Class<T> table;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> orders = new ArrayList<>();
    private boolean hasConditions;

    From(String prefix, Class<T> table) {
        this.prefix = prefix;
        this.table = table;
    }

    /**
     * Returns this From, where DBFlow 4 returns a separate Where object; each condition is joined
     * to the others with AND.
     */
    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
            hasConditions = true;
        }
        return this;
    }

    public From<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public List<T> queryList() {
        return query("", FlowManager.getDatabaseForTable(table).getWritableDatabase());
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1", FlowManager.getDatabaseForTable(table).getWritableDatabase());
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        return wrapper.queryLong(sql, args.toArray()) > 0;
    }

    /** Runs a DELETE (or any statement that returns no rows). */
    public void execute() {
        List<Object> args = new ArrayList<>();
        String sql = toSql(args);
        FlowManager.getDatabaseForTable(table).getWritableDatabase().execute(sql, args.toArray());
    }

    private List<T> query(String suffix, DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<Object> args = new ArrayList<>();
        String sql = toSql(args) + suffix;
        List<T> result = new ArrayList<>();
        try (FlowCursor cursor = wrapper.rawQuery(sql, args.toArray())) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Condition values are collected into args and bound as parameters, whereas DBFlow 4 writes
     * them escaped into the SQL text.
     */
    private String toSql(List<Object> args) {
        StringBuilder sql = new StringBuilder(prefix)
                .append(FlowManager.getModelAdapter(table).getTableName());
        if (hasConditions) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orders));
        }
        return sql.toString();
    }
}
