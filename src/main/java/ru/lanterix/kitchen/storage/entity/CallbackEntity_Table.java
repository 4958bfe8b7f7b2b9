/*
 * Maps CallbackEntity to the SQLite table CallbackEntity. Static properties name each column for
 * queries, fixed SQL strings create, insert, update and delete rows, and the bind and load methods
 * move field values between the model and statements, ContentValues and cursors. canceled is
 * stored as 0 or 1, guests as JSON text through TicketGuestListConverter, and connectType as its
 * enum name. id is auto-incremented: a plain insert leaves it out, and the saver writes the
 * generated key back through updateAutoIncrement. The order of placeholders in each SQL string
 * must match the order of the bind calls.
 */
package ru.lanterix.kitchen.storage.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.WrapperProperty;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

import ru.lanterix.kitchen.storage.converters.TicketGuestListConverter;

public final class CallbackEntity_Table extends ModelAdapter<CallbackEntity> {

  public static final Property<Long> date = new Property<>(CallbackEntity.class, "date");

  public static final Property<String> address = new Property<>(CallbackEntity.class, "address");

  public static final Property<Integer> port = new Property<>(CallbackEntity.class, "port");

  public static final Property<Long> orderId = new Property<>(CallbackEntity.class, "orderId");

  public static final Property<String> number = new Property<>(CallbackEntity.class, "number");

  public static final Property<String> table = new Property<>(CallbackEntity.class, "table");

  public static final Property<Boolean> canceled = new Property<>(CallbackEntity.class, "canceled");

  /**
   * The converter is looked up from the adapter instance registered for the model class, so
   * queries on guests reuse the adapter's own converter field.
   */
  public static final TypeConvertedProperty<String, List> guests = new TypeConvertedProperty<>(CallbackEntity.class, "guests", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        return ((CallbackEntity_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterTicketGuestListConverter;
      }
    });

  public static final WrapperProperty<String, ConnectType> connectType = new WrapperProperty<>(CallbackEntity.class, "connectType");

  public static final Property<Long> id = new Property<>(CallbackEntity.class, "id");

  /**
   * Lists the columns in the same order as the CREATE TABLE statement, with id last.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{date,address,port,orderId,number,table,canceled,guests,connectType,id};

  private final TicketGuestListConverter typeConverterTicketGuestListConverter = new TicketGuestListConverter();

  public CallbackEntity_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<CallbackEntity> getModelClass() {
    return CallbackEntity.class;
  }

  @Override
  public final CallbackEntity newInstance() {
    return new CallbackEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // Names are matched in their backtick-quoted form, for example `date`; any other column name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`date`": {
        return date;
      }
      case "`address`": {
        return address;
      }
      case "`port`": {
        return port;
      }
      case "`orderId`": {
        return orderId;
      }
      case "`number`": {
        return number;
      }
      case "`table`": {
        return table;
      }
      case "`canceled`": {
        return canceled;
      }
      case "`guests`": {
        return guests;
      }
      case "`connectType`": {
        return connectType;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(CallbackEntity model, Number id) {
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(CallbackEntity model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<CallbackEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    return "`CallbackEntity`";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `CallbackEntity`(`date`,`address`,`port`,`orderId`,`number`,`table`,`canceled`,`guests`,`connectType`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `CallbackEntity`(`id`,`date`,`address`,`port`,`orderId`,`number`,`table`,`canceled`,`guests`,`connectType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `CallbackEntity` SET `date`=?,`address`=?,`port`=?,`orderId`=?,`number`=?,`table`=?,`canceled`=?,`guests`=?,`connectType`=?,`id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `CallbackEntity` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `CallbackEntity`(`date` INTEGER, `address` TEXT, `port` INTEGER, `orderId` INTEGER, `number` TEXT, `table` TEXT, `canceled` INTEGER, `guests` TEXT, `connectType` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  /**
   * start offsets every position: with start 0, date binds to 1 and connectType to 9; with start
   * 1, they bind to 2 and 10.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, CallbackEntity model,
      int start) {
    statement.bindNumberOrNull(start + 1, model.getDate());
    statement.bindStringOrNull(start + 2, model.getAddress());
    statement.bindNumberOrNull(start + 3, model.getPort());
    statement.bindNumberOrNull(start + 4, model.getOrderId());
    statement.bindStringOrNull(start + 5, model.getNumber());
    statement.bindStringOrNull(start + 6, model.getTable());
    statement.bindLong(start + 7, model.isCanceled() ? 1L : 0L);
    // A null list binds NULL; a converter failure also yields null and so stores NULL.
    statement.bindStringOrNull(start + 8, model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    statement.bindStringOrNull(start + 9, model.getConnectType() != null ? model.getConnectType().name() : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, CallbackEntity model) {
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, CallbackEntity model) {
    statement.bindNumberOrNull(1, model.getDate());
    statement.bindStringOrNull(2, model.getAddress());
    statement.bindNumberOrNull(3, model.getPort());
    statement.bindNumberOrNull(4, model.getOrderId());
    statement.bindStringOrNull(5, model.getNumber());
    statement.bindStringOrNull(6, model.getTable());
    statement.bindLong(7, model.isCanceled() ? 1L : 0L);
    statement.bindStringOrNull(8, model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    statement.bindStringOrNull(9, model.getConnectType() != null ? model.getConnectType().name() : null);
    statement.bindNumberOrNull(10, model.getId());
    statement.bindNumberOrNull(11, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, CallbackEntity model) {
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, CallbackEntity model) {
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, CallbackEntity model) {
    contentValues.put("`date`", model.getDate());
    contentValues.put("`address`", model.getAddress());
    contentValues.put("`port`", model.getPort());
    contentValues.put("`orderId`", model.getOrderId());
    contentValues.put("`number`", model.getNumber());
    contentValues.put("`table`", model.getTable());
    contentValues.put("`canceled`", model.isCanceled() ? 1 : 0);
    contentValues.put("`guests`", model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    contentValues.put("`connectType`", model.getConnectType() != null ? model.getConnectType().name() : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, CallbackEntity model) {
    model.setDate(cursor.getLongOrDefault("date", null));
    model.setAddress(cursor.getStringOrDefault("address"));
    model.setPort(cursor.getIntOrDefault("port", null));
    model.setOrderId(cursor.getLongOrDefault("orderId", null));
    model.setNumber(cursor.getStringOrDefault("number"));
    model.setTable(cursor.getStringOrDefault("table"));
    int index_canceled = cursor.getColumnIndex("canceled");
    // getColumnIndex returns -1 when the cursor lacks the column, which is treated the same as
    // NULL.
    if (index_canceled != -1 && !cursor.isNull(index_canceled)) {
      model.setCanceled(cursor.getBoolean(index_canceled));
    } else {
      model.setCanceled(false);
    }
    int index_guests = cursor.getColumnIndex("guests");
    if (index_guests != -1 && !cursor.isNull(index_guests)) {
      model.setGuests(typeConverterTicketGuestListConverter.getModelValue(cursor.getString(index_guests)));
    } else {
      // Passing null to the converter returns a new empty list, so a loaded model has a list even
      // when the column is NULL.
      model.setGuests(typeConverterTicketGuestListConverter.getModelValue(null));
    }
    int index_connectType = cursor.getColumnIndex("connectType");
    if (index_connectType != -1 && !cursor.isNull(index_connectType)) {
      // A stored name that is not an enum constant makes valueOf throw, and it loads as null
      // instead of failing the read.
      try {
        model.setConnectType(ConnectType.valueOf(cursor.getString(index_connectType)));
      } catch (IllegalArgumentException e) {
        model.setConnectType(null);
      }
    } else {
      model.setConnectType(null);
    }
    model.setId(cursor.getLongOrDefault("id", null));
  }

  @Override
  public final boolean exists(CallbackEntity model, DatabaseWrapper wrapper) {
    // The condition reduces to "id is not null and at most 0". For example, id 0 returns false
    // with no query, while id 5 or a null id runs a COUNT on the primary key and returns whether
    // any row matched.
    return !((model.getId() == null || model.getId() <= 0 ) && model.getId() != null) && SQLite.selectCountOf()
    .from(CallbackEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);}

  @Override
  public final OperatorGroup getPrimaryConditionClause(CallbackEntity model) {
    // The only key is id, so the clause is a single equality on id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
