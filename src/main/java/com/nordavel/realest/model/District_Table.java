/*
 * Maps District objects to and from the `District` SQLite table for DBFlow. The static Property
 * fields name each column for query building. The bind methods copy model fields into statement
 * slots or ContentValues, in the column order of the SQL strings at the end of the class, and
 * loadFromCursor copies a row back. The key dis_id is set by the caller, not generated, so exists,
 * update and delete all match on it.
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

public final class District_Table extends ModelAdapter<District> {
  public static final Property<Integer> dis_id = new Property<>(District.class, "dis_id");

  public static final Property<String> dis = new Property<>(District.class, "dis");

  public static final Property<Integer> father_id = new Property<>(District.class, "father_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{dis_id,dis,father_id};

  public District_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<District> getModelClass() {
    return District.class;
  }

  @Override
  public final District newInstance() {
    return new District();
  }

  @Override
  public final Property getProperty(String name) {
    // The case labels are backtick-quoted, so the name is quoted first and both "dis" and "`dis`"
    // resolve to the same property. Any other name, including a column of another table, throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`dis_id`":{
        return dis_id;
      }
      case "`dis`":{
        return dis;
      }
      case "`father_id`":{
        return father_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, District model) {
    // All three columns, the key included, go into the values, because no id is generated for this
    // table.
    values.put("`dis_id`", model.dis_id);
    values.put("`dis`", model.dis);
    values.put("`father_id`", model.father_id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, District model,
      int start) {
    // Slots are offset by start. With start 0, dis_id goes to slot 1, dis to 2 and father_id to 3,
    // which is the placeholder order of getCompiledStatementQuery. A null dis is bound as SQL
    // NULL.
    statement.bindLong(1 + start, model.dis_id);
    statement.bindStringOrNull(2 + start, model.dis);
    statement.bindLong(3 + start, model.father_id);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, District model) {
    statement.bindLong(1, model.dis_id);
    statement.bindStringOrNull(2, model.dis);
    statement.bindLong(3, model.father_id);
    // Slot 4 is the WHERE `dis_id`=? of the update query. Binding the model's dis_id in both slot
    // 1 and slot 4 rewrites the row with that id and leaves its key unchanged.
    statement.bindLong(4, model.dis_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, District model) {
    statement.bindLong(1, model.dis_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, District model) {
    // The OrDefault getters fall back to a default when the column is absent or NULL, so a partial
    // projection still fills the model.
    model.dis_id = cursor.getIntOrDefault("dis_id");
    model.dis = cursor.getStringOrDefault("dis");
    model.father_id = cursor.getIntOrDefault("father_id");
  }

  @Override
  public final boolean exists(District model, DatabaseWrapper wrapper) {
    // Counts rows whose dis_id equals the model's. There is no id>0 shortcut here, so an id of 0
    // is still looked up.
    return SQLite.selectCountOf()
    .from(District.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(District model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(dis_id.eq(model.dis_id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // dis_id is a plain INTEGER key without AUTOINCREMENT, so inserting a District whose id
    // already exists breaks the primary key constraint.
    return "CREATE TABLE IF NOT EXISTS `District`(`dis_id` INTEGER, `dis` TEXT, `father_id` INTEGER, PRIMARY KEY(`dis_id`))";
  }

  @Override
  public final String getTableName() {
    return "`District`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `District` WHERE `dis_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `District` SET `dis_id`=?,`dis`=?,`father_id`=? WHERE `dis_id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `District`(`dis_id`,`dis`,`father_id`) VALUES (?,?,?)";
  }
}
