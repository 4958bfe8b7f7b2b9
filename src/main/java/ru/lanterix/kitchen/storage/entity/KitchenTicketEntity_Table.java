/*
 * Maps KitchenTicketEntity objects to and from the KitchenTicketEntity SQLite table as a DBFlow
 * ModelAdapter. Static Property objects name each column for query building, while the instance
 * holds the converters that store date as a long and guests and discardReasons as strings; the
 * converter-backed properties reach those converters by looking this adapter up through
 * FlowManager. The bind methods write model fields into ContentValues or prepared statements in
 * exactly the column order of the SQL strings returned further down, and loadFromCursor reads them
 * back with defaults for missing or NULL columns. id is the autoincrement primary key, written
 * back into the model through updateAutoIncrement.
 */
package ru.lanterix.kitchen.storage.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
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

import java.util.Date;
import java.util.List;

import ru.lanterix.kitchen.storage.converters.OrderDiscardReasonListConverter;
import ru.lanterix.kitchen.storage.converters.TicketGuestListConverter;

public final class KitchenTicketEntity_Table extends ModelAdapter<KitchenTicketEntity> {
  public static final Property<Long> orderId = new Property<Long>(KitchenTicketEntity.class, "orderId");

  public static final Property<String> number = new Property<String>(KitchenTicketEntity.class, "number");

  /**
   * The column holds a Long while the model holds a Date; the getter fetches the registered
   * adapter instance for modelClass to reach its DateConverter, which the constructor took from
   * the DatabaseHolder.
   */
  public static final TypeConvertedProperty<Long, Date> date = new TypeConvertedProperty<Long, Date>(KitchenTicketEntity.class, "date", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds only if FlowManager's adapter for modelClass is this class; any other
      // adapter type would throw ClassCastException here.
      KitchenTicketEntity_Table adapter = (KitchenTicketEntity_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.global_typeConverterDateConverter;
    }
  });

  public static final Property<String> table = new Property<String>(KitchenTicketEntity.class, "table");

  public static final Property<String> cashier = new Property<String>(KitchenTicketEntity.class, "cashier");

  /**
   * Guests are stored as TEXT and turned back into a List by TicketGuestListConverter on this
   * adapter instance.
   */
  public static final TypeConvertedProperty<String, List> guests = new TypeConvertedProperty<String, List>(KitchenTicketEntity.class, "guests", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      KitchenTicketEntity_Table adapter = (KitchenTicketEntity_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterTicketGuestListConverter;
    }
  });

  public static final Property<Boolean> processing = new Property<Boolean>(KitchenTicketEntity.class, "processing");

  public static final Property<Boolean> edited = new Property<Boolean>(KitchenTicketEntity.class, "edited");

  public static final Property<Boolean> needCallback = new Property<Boolean>(KitchenTicketEntity.class, "needCallback");

  public static final Property<String> address = new Property<String>(KitchenTicketEntity.class, "address");

  public static final Property<Integer> port = new Property<Integer>(KitchenTicketEntity.class, "port");

  public static final Property<Boolean> cancellable = new Property<Boolean>(KitchenTicketEntity.class, "cancellable");

  public static final Property<Boolean> merged = new Property<Boolean>(KitchenTicketEntity.class, "merged");

  /**
   * Discard reasons are stored as TEXT and rebuilt into a List by OrderDiscardReasonListConverter
   * on this adapter instance.
   */
  public static final TypeConvertedProperty<String, List> discardReasons = new TypeConvertedProperty<String, List>(KitchenTicketEntity.class, "discardReasons", true,
    new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      KitchenTicketEntity_Table adapter = (KitchenTicketEntity_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterOrderDiscardReasonListConverter;
    }
  });

  /**
   * ConnectType is stored as the enum constant's name string, as the bind methods and
   * loadFromCursor show.
   */
  public static final WrapperProperty<String, ConnectType> connectType = new WrapperProperty<String, ConnectType>(KitchenTicketEntity.class, "connectType");

  public static final Property<Long> id = new Property<Long>(KitchenTicketEntity.class, "id");

  /**
   * Same order as getCreationQuery: the fifteen data columns, then id.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{orderId,number,date,table,cashier,guests,processing,edited,needCallback,address,port,cancellable,merged,discardReasons,connectType,id};

  /**
   * Created once per adapter and shared by every bind and load call, plus the discardReasons
   * property getter.
   */
  private final OrderDiscardReasonListConverter typeConverterOrderDiscardReasonListConverter = new OrderDiscardReasonListConverter();

  private final TicketGuestListConverter typeConverterTicketGuestListConverter = new TicketGuestListConverter();

  /**
   * Not created here like the two list converters; the constructor assigns the converter
   * registered for Date in the DatabaseHolder.
   */
  private final DateConverter global_typeConverterDateConverter;

  public KitchenTicketEntity_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // If the holder registered some other TypeConverter for Date, this cast throws when the
    // adapter is built.
    global_typeConverterDateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Class<KitchenTicketEntity> getModelClass() {
    return KitchenTicketEntity.class;
  }

  @Override
  public final KitchenTicketEntity newInstance() {
    return new KitchenTicketEntity();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "date" and "`date`" reach the same
    // case; any name that is not one of the sixteen columns falls to the exception.
    switch(QueryBuilder.quoteIfNeeded(name)) {
      case "`orderId`": {
        return orderId;
      }
      case "`number`": {
        return number;
      }
      case "`date`": {
        return date;
      }
      case "`table`": {
        return table;
      }
      case "`cashier`": {
        return cashier;
      }
      case "`guests`": {
        return guests;
      }
      case "`processing`": {
        return processing;
      }
      case "`edited`": {
        return edited;
      }
      case "`needCallback`": {
        return needCallback;
      }
      case "`address`": {
        return address;
      }
      case "`port`": {
        return port;
      }
      case "`cancellable`": {
        return cancellable;
      }
      case "`merged`": {
        return merged;
      }
      case "`discardReasons`": {
        return discardReasons;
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
  public final void updateAutoIncrement(KitchenTicketEntity model, Number id) {
    // Accepts any Number the saver passes and narrows it to a long, so an Integer or Long row id
    // both land in the model's Long id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(KitchenTicketEntity model) {
    // Returns the model's id as is, which is null for a ticket that has never been saved.
    return model.getId();
  }

  @Override
  public final ModelSaver<KitchenTicketEntity> createSingleModelSaver() {
    return new AutoIncrementModelSaver<KitchenTicketEntity>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, KitchenTicketEntity model) {
    // Leaves id out so SQLite assigns it; booleans become 1 or 0, nullable converted fields stay
    // null without calling their converters, and connectType is written as its name.
    values.put("`orderId`", model.getOrderId());
    values.put("`number`", model.getNumber());
    values.put("`date`", model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    values.put("`table`", model.getTable());
    values.put("`cashier`", model.getCashier());
    values.put("`guests`", model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    values.put("`processing`", model.isProcessing() ? 1 : 0);
    values.put("`edited`", model.isEdited() ? 1 : 0);
    values.put("`needCallback`", model.isNeedCallback() ? 1 : 0);
    values.put("`address`", model.getAddress());
    values.put("`port`", model.getPort());
    values.put("`cancellable`", model.isCancellable() ? 1 : 0);
    values.put("`merged`", model.isMerged() ? 1 : 0);
    values.put("`discardReasons`", model.getDiscardReasons() != null ? typeConverterOrderDiscardReasonListConverter.getDBValue(model.getDiscardReasons()) : null);
    values.put("`connectType`", model.getConnectType() != null ? model.getConnectType().name() : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, KitchenTicketEntity model) {
    // Adds id ahead of the fifteen insert values, for paths that need the full row including its
    // key.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, KitchenTicketEntity model,
      int start) {
    // Each position is offset by start: start 0 matches the fifteen placeholders of
    // getInsertStatementQuery, while bindToStatement passes 1 so orderId lands at 2 and
    // connectType at 16, after id at 1.
    statement.bindNumberOrNull(1 + start, model.getOrderId());
    statement.bindStringOrNull(2 + start, model.getNumber());
    statement.bindNumberOrNull(3 + start, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(4 + start, model.getTable());
    statement.bindStringOrNull(5 + start, model.getCashier());
    statement.bindStringOrNull(6 + start, model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    statement.bindLong(7 + start, model.isProcessing() ? 1L : 0L);
    statement.bindLong(8 + start, model.isEdited() ? 1L : 0L);
    statement.bindLong(9 + start, model.isNeedCallback() ? 1L : 0L);
    statement.bindStringOrNull(10 + start, model.getAddress());
    statement.bindNumberOrNull(11 + start, model.getPort());
    statement.bindLong(12 + start, model.isCancellable() ? 1L : 0L);
    statement.bindLong(13 + start, model.isMerged() ? 1L : 0L);
    statement.bindStringOrNull(14 + start, model.getDiscardReasons() != null ? typeConverterOrderDiscardReasonListConverter.getDBValue(model.getDiscardReasons()) : null);
    statement.bindStringOrNull(15 + start, model.getConnectType() != null ? model.getConnectType().name() : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, KitchenTicketEntity model) {
    // id goes to slot 1 to match getCompiledStatementQuery, which lists id first, and the data
    // columns follow at 2 to 16.
    statement.bindNumberOrNull(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, KitchenTicketEntity model) {
    // Slots 1 to 15 follow the SET order of getUpdateStatementQuery; slot 16 is SET `id`=? and
    // slot 17 is the WHERE `id`=?, and both take the same id so the row keeps its key.
    statement.bindNumberOrNull(1, model.getOrderId());
    statement.bindStringOrNull(2, model.getNumber());
    statement.bindNumberOrNull(3, model.getDate() != null ? global_typeConverterDateConverter.getDBValue(model.getDate()) : null);
    statement.bindStringOrNull(4, model.getTable());
    statement.bindStringOrNull(5, model.getCashier());
    statement.bindStringOrNull(6, model.getGuests() != null ? typeConverterTicketGuestListConverter.getDBValue(model.getGuests()) : null);
    statement.bindLong(7, model.isProcessing() ? 1L : 0L);
    statement.bindLong(8, model.isEdited() ? 1L : 0L);
    statement.bindLong(9, model.isNeedCallback() ? 1L : 0L);
    statement.bindStringOrNull(10, model.getAddress());
    statement.bindNumberOrNull(11, model.getPort());
    statement.bindLong(12, model.isCancellable() ? 1L : 0L);
    statement.bindLong(13, model.isMerged() ? 1L : 0L);
    statement.bindStringOrNull(14, model.getDiscardReasons() != null ? typeConverterOrderDiscardReasonListConverter.getDBValue(model.getDiscardReasons()) : null);
    statement.bindStringOrNull(15, model.getConnectType() != null ? model.getConnectType().name() : null);
    statement.bindNumberOrNull(16, model.getId());
    statement.bindNumberOrNull(17, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, KitchenTicketEntity model) {
    // The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, KitchenTicketEntity model) {
    // The null default leaves orderId null when the cursor lacks the column or the value is NULL.
    model.setOrderId(cursor.getLongOrDefault("orderId", null));
    model.setNumber(cursor.getStringOrDefault("number"));
    // getColumnIndex gives -1 when the cursor's projection lacks the column; that case and a NULL
    // value both pass null to the converter instead of reading a long.
    int index_date = cursor.getColumnIndex("date");
    if(index_date != -1 && !cursor.isNull(index_date)) {
      model.setDate(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_date)));
    } else {
      model.setDate(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setTable(cursor.getStringOrDefault("table"));
    model.setCashier(cursor.getStringOrDefault("cashier"));
    int index_guests = cursor.getColumnIndex("guests");
    if(index_guests != -1 && !cursor.isNull(index_guests)) {
      model.setGuests(typeConverterTicketGuestListConverter.getModelValue(cursor.getString(index_guests)));
    } else {
      model.setGuests(typeConverterTicketGuestListConverter.getModelValue(null));
    }
    // Boolean columns fall back to false when the column is absent or NULL, so a partial
    // projection still yields a definite flag.
    int index_processing = cursor.getColumnIndex("processing");
    if(index_processing != -1 && !cursor.isNull(index_processing)) {
      model.setProcessing(cursor.getBoolean(index_processing));
    } else {
      model.setProcessing(false);
    }
    int index_edited = cursor.getColumnIndex("edited");
    if(index_edited != -1 && !cursor.isNull(index_edited)) {
      model.setEdited(cursor.getBoolean(index_edited));
    } else {
      model.setEdited(false);
    }
    int index_needCallback = cursor.getColumnIndex("needCallback");
    if(index_needCallback != -1 && !cursor.isNull(index_needCallback)) {
      model.setNeedCallback(cursor.getBoolean(index_needCallback));
    } else {
      model.setNeedCallback(false);
    }
    model.setAddress(cursor.getStringOrDefault("address"));
    // port is an Integer, so the null default keeps a missing port null rather than zero.
    model.setPort(cursor.getIntOrDefault("port", null));
    int index_cancellable = cursor.getColumnIndex("cancellable");
    if(index_cancellable != -1 && !cursor.isNull(index_cancellable)) {
      model.setCancellable(cursor.getBoolean(index_cancellable));
    } else {
      model.setCancellable(false);
    }
    int index_merged = cursor.getColumnIndex("merged");
    if(index_merged != -1 && !cursor.isNull(index_merged)) {
      model.setMerged(cursor.getBoolean(index_merged));
    } else {
      model.setMerged(false);
    }
    int index_discardReasons = cursor.getColumnIndex("discardReasons");
    if(index_discardReasons != -1 && !cursor.isNull(index_discardReasons)) {
      model.setDiscardReasons(typeConverterOrderDiscardReasonListConverter.getModelValue(cursor.getString(index_discardReasons)));
    } else {
      model.setDiscardReasons(typeConverterOrderDiscardReasonListConverter.getModelValue(null));
    }
    int index_connectType = cursor.getColumnIndex("connectType");
    // valueOf throws IllegalArgumentException for a name with no matching ConnectType constant;
    // catching it sets connectType to null instead of failing the whole row load.
    if(index_connectType != -1 && !cursor.isNull(index_connectType)) {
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
  public final boolean exists(KitchenTicketEntity model, DatabaseWrapper wrapper) {
    // The guard is false only for a non-null id of zero or below, which skips the query; a null id
    // or a positive one such as 5 runs a count with the primary clause, and the result is true
    // only if a matching row exists.
    return ((model.getId() != null && model.getId() > 0) || model.getId() == null)
    && SQLite.selectCountOf()
    .from(KitchenTicketEntity.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(KitchenTicketEntity model) {
    // The primary key is the single id column, so the clause is one equality on id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the column whose generated value updateAutoIncrement copies into the model.
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this insert also names id, as its first column.
    return "INSERT INTO `KitchenTicketEntity`(`id`,`orderId`,`number`,`date`,`table`,`cashier`,`guests`,`processing`,`edited`,`needCallback`,`address`,`port`,`cancellable`,`merged`,`discardReasons`,`connectType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // id is declared last, matching ALL_COLUMN_PROPERTIES; AUTOINCREMENT makes SQLite generate it
    // when an insert omits it.
    return "CREATE TABLE IF NOT EXISTS `KitchenTicketEntity`(`orderId` INTEGER, `number` TEXT, `date` INTEGER, `table` TEXT, `cashier` TEXT, `guests` TEXT, `processing` INTEGER, `edited` INTEGER, `needCallback` INTEGER, `address` TEXT, `port` INTEGER, `cancellable` INTEGER, `merged` INTEGER, `discardReasons` TEXT, `connectType` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `KitchenTicketEntity` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id, so the generated key comes from AUTOINCREMENT; bindToInsertStatement with start 0
    // fills these fifteen placeholders.
    return "INSERT INTO `KitchenTicketEntity`(`orderId`,`number`,`date`,`table`,`cashier`,`guests`,`processing`,`edited`,`needCallback`,`address`,`port`,`cancellable`,`merged`,`discardReasons`,`connectType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    return "`KitchenTicketEntity`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets id to its own value as well, which is why bindToUpdateStatement binds id twice.
    return "UPDATE `KitchenTicketEntity` SET `orderId`=?,`number`=?,`date`=?,`table`=?,`cashier`=?,`guests`=?,`processing`=?,`edited`=?,`needCallback`=?,`address`=?,`port`=?,`cancellable`=?,`merged`=?,`discardReasons`=?,`connectType`=?,`id`=? WHERE `id`=?";
  }
}
