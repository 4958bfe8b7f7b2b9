/*
 * Maps InformerTicketEntity to the SQLite table of the same name for DBFlow. It supplies the
 * column properties used in queries, the SQL for create, insert, update and delete, and the
 * binding of entity fields to statements and content values. Booleans are stored as INTEGER 1 or
 * 0. The id is an autoincrement primary key that the saver writes back into the entity after an
 * insert. The binding order in each bind method must match the placeholder order of its SQL
 * string.
 */
package ru.lanterix.kitchen.devices.informer.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class InformerTicketEntity_Table extends ModelAdapter<InformerTicketEntity> {

  /**
   * Typed column handles for building queries, such as the date.lessThan purge condition in
   * InformerManager.
   */
  public static final Property<Long> date = new Property<Long>(InformerTicketEntity.class, "date");

  public static final Property<String> number = new Property<String>(InformerTicketEntity.class, "number");

  public static final Property<Boolean> finished = new Property<Boolean>(InformerTicketEntity.class, "finished");

  public static final Property<Boolean> canceled = new Property<Boolean>(InformerTicketEntity.class, "canceled");

  public static final Property<Long> id = new Property<Long>(InformerTicketEntity.class, "id");

  /**
   * Listed in field order, with id last, which differs from the column order of the compiled
   * insert.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{date,number,finished,canceled,id};

  public InformerTicketEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<InformerTicketEntity> getModelClass() {
    return InformerTicketEntity.class;
  }

  @Override
  public final InformerTicketEntity newInstance() {
    return new InformerTicketEntity();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are backtick-quoted before matching, so both date and `date` resolve to the same
    // property, and any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`date`": {
        return date;
      }
      case "`number`": {
        return number;
      }
      case "`finished`": {
        return finished;
      }
      case "`canceled`": {
        return canceled;
      }
      case "`id`": {
        return id;
      }
      default:
      {
          throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(InformerTicketEntity model, Number id) {
    // Called after an insert to copy the row id assigned by SQLite back into the entity, so a
    // later delete can find the row.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(InformerTicketEntity model) {
    return model.getId();
  }

  @Override
  public final ModelSaver<InformerTicketEntity> createSingleModelSaver() {
    // The autoincrement saver inserts without an id and then calls updateAutoIncrement with the
    // new key.
    return new AutoIncrementModelSaver<InformerTicketEntity>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, InformerTicketEntity model) {
    values.put("`date`", model.getDate());
    values.put("`number`", model.getNumber());
    // Flags are written as 1 or 0, the same encoding that bindToInsertStatement uses for the
    // INTEGER columns.
    int finished = model.isFinished() ? 1 : 0;
    values.put("`finished`", finished);
    int canceled = model.isCanceled() ? 1 : 0;
    values.put("`canceled`", canceled);
  }

  @Override
  public final void bindToContentValues(ContentValues values, InformerTicketEntity model) {
    // Same values as an insert, plus the id column.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, InformerTicketEntity model, int start) {
    // Slots are offset by start. bindToStatement passes 1, so id takes slot 1 and date lands in
    // slot 2, matching getCompiledStatementQuery. With start 0 the four values fill the
    // placeholders of getInsertStatementQuery.
    statement.bindNumberOrNull(1 + start, model.getDate());
    statement.bindStringOrNull(2 + start, model.getNumber());
    statement.bindLong(3 + start, model.isFinished() ? 1L : 0L);
    statement.bindLong(4 + start, model.isCanceled() ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, InformerTicketEntity model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, InformerTicketEntity model) {
    // Slots 1 to 5 fill the SET list and slot 6 the WHERE clause, both with the same id, so the
    // key is rewritten unchanged.
    statement.bindNumberOrNull(1, model.getDate());
    statement.bindStringOrNull(2, model.getNumber());
    statement.bindLong(3, model.isFinished() ? 1L : 0L);
    statement.bindLong(4, model.isCanceled() ? 1L : 0L);
    statement.bindNumberOrNull(5, model.getId());
    statement.bindNumberOrNull(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, InformerTicketEntity model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, InformerTicketEntity model) {
    // A missing or null date or id comes back as null rather than throwing.
    model.setDate(cursor.getLongOrDefault("date", null));
    model.setNumber(cursor.getStringOrDefault("number"));
    int index_finished = cursor.getColumnIndex("finished");
    // An index of -1 means the cursor lacks the column, as with a projection that skipped it;
    // then, as for a NULL value, the flag falls back to false.
    if(index_finished != -1 && !cursor.isNull(index_finished)) {
      model.setFinished(cursor.getBoolean(index_finished));
    } else {
      model.setFinished(false);
    }
    int index_canceled = cursor.getColumnIndex("canceled");
    if(index_canceled != -1 && !cursor.isNull(index_canceled)) {
      model.setCanceled(cursor.getBoolean(index_canceled));
    } else {
      model.setCanceled(false);
    }
    model.setId(cursor.getLongOrDefault("id", null));
  }

  @Override
  public final boolean exists(InformerTicketEntity model, DatabaseWrapper wrapper) {
    // The id test passes for a null or positive id and fails only for zero or a negative id. A
    // failing id is reported as not existing without running the count query; otherwise the row
    // count for that id decides.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
    && SQLite.selectCountOf()
    .from(InformerTicketEntity.class)
    .where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(InformerTicketEntity model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Rows are identified by id alone.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery this lists id first, giving the five slots bound by
    // bindToStatement.
    return "INSERT INTO `InformerTicketEntity`(`id`,`date`,`number`,`finished`,`canceled`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite does not reuse the ids of deleted rows, and this table deletes
    // every row once it is sent.
    return "CREATE TABLE IF NOT EXISTS `InformerTicketEntity`(`date` INTEGER, `number` TEXT, `finished` INTEGER, `canceled` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `InformerTicketEntity` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `InformerTicketEntity`(`date`,`number`,`finished`,`canceled`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`InformerTicketEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Six placeholders, all filled by bindToUpdateStatement.
    return "UPDATE `InformerTicketEntity` SET `date`=?,`number`=?,`finished`=?,`canceled`=?,`id`=? WHERE `id`=?";
  }
}
