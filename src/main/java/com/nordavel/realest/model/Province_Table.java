/*
 * Maps Province objects to and from rows of the SQLite table `Province` through DBFlow's
 * ModelAdapter. The three static Property fields name the columns. The bind methods copy model
 * fields into ContentValues or into numbered statement slots, and loadFromCursor copies a row back
 * into a model. Insert, update and delete run the SQL strings returned by the query methods, so
 * each bind method must fill the `?` slots in the same order as its matching string. pro_id is the
 * key for update, delete and exists.
 */
package com.nordavel.realest.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Province_Table extends ModelAdapter<Province> {

  /**
   * Primary Key.
   */
  public static final Property<Integer> pro_id = new Property<>(Province.class, "pro_id");

  public static final Property<String> pro = new Property<>(Province.class, "pro");

  public static final Property<Integer> country_id = new Property<>(Province.class, "country_id");

  /**
   * Column order here is pro_id, pro, country_id, the same order as the insert and creation SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{pro_id,pro,country_id};

  @Override
  public final Class<Province> getModelClass() {
    return Province.class;
  }

  @Override
  public final String getTableName() {
    return "`Province`";
  }

  public Province_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "pro" and "`pro`" reach the same case;
    // any other name throws.
    final String columnInQuery = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnInQuery) {
      case "`pro_id`": {
        return pro_id;
      }
      case "`pro`": {
        return pro;
      }
      case "`country_id`": {
        return country_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Province model) {
    values.put("`pro_id`", model.pro_id);
    values.put("`pro`", model.pro);
    values.put("`country_id`", model.country_id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Province model,
      int start) {
    // start shifts every slot index; with start 0, pro_id fills slot 1, the first `?` of
    // getCompiledStatementQuery.
    statement.bindLong(1 + start, model.pro_id);
    // A null pro is bound as SQL NULL rather than failing.
    statement.bindStringOrNull(2 + start, model.pro);
    statement.bindLong(3 + start, model.country_id);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Province model) {
    // Slots 1 to 3 fill the SET list of getUpdateStatementQuery.
    statement.bindLong(1, model.pro_id);
    statement.bindStringOrNull(2, model.pro);
    statement.bindLong(3, model.country_id);
    // Slot 4 is the WHERE key. It gets the same pro_id as slot 1, so the row keeps its id.
    statement.bindLong(4, model.pro_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Province model) {
    statement.bindLong(1, model.pro_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Province model) {
    // The OrDefault getters fall back to a default value when the column is absent or null, so a
    // partial projection still loads.
    model.pro_id = cursor.getIntOrDefault("pro_id");
    model.pro = cursor.getStringOrDefault("pro");
    model.country_id = cursor.getIntOrDefault("country_id");
  }

  @Override
  public final boolean exists(Province model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause. No range check is made on pro_id first, so any
    // value, including 0, is looked up.
    return SQLite.selectCountOf()
    .from(Province.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Province model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(pro_id.eq(model.pro_id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Province`(`pro_id`,`pro`,`country_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Province` SET `pro_id`=?,`pro`=?,`country_id`=? WHERE `pro_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Province` WHERE `pro_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // pro_id has no AUTOINCREMENT, and the insert binds it explicitly, so the key always comes
    // from the model and must be set before saving.
    return "CREATE TABLE IF NOT EXISTS `Province`(`pro_id` INTEGER, `pro` TEXT, `country_id` INTEGER, PRIMARY KEY(`pro_id`))";
  }

  @Override
  public final Province newInstance() {
    return new Province();
  }
}
