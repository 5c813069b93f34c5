/*
 * Maps City objects to the SQLite table `City` for DBFlow. It declares one typed Property per
 * column, supplies the CREATE, INSERT, UPDATE and DELETE statements, binds a model's fields into
 * them, and reads rows back into a City. Columns are always handled in the order city_id, city,
 * father_id, latitude, longitude. The placeholders, the bind indexes and ALL_COLUMN_PROPERTIES
 * must therefore stay aligned. city_id is the primary key and the only column used to match a row
 * for update, delete or existence checks.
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

public final class City_Table extends ModelAdapter<City> {


  public static final Property<Integer> city_id = new Property<Integer>(City.class, "city_id");

  public static final Property<String> city = new Property<String>(City.class, "city");

  public static final Property<Integer> father_id = new Property<Integer>(City.class, "father_id");

  public static final Property<Double> latitude = new Property<Double>(City.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(City.class, "longitude");

  /**
   * This array follows the same column order as the INSERT and CREATE statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{city_id,city,father_id,latitude,longitude};

  public City_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<City> getModelClass() {
    return City.class;
  }

  @Override
  public final String getTableName() {
    return "`City`";
  }

  @Override
  public final City newInstance() {
    return new City();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted first, so both city_id and `city_id` reach the same case. Any other name
    // falls to the default branch and throws IllegalArgumentException.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`city_id`": {
        return city_id;
      }
      case "`city`": {
        return city;
      }
      case "`father_id`": {
        return father_id;
      }
      case "`latitude`": {
        return latitude;
      }
      case "`longitude`": {
        return longitude;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct ta"
            + "ble's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, City model) {
    values.put("`city_id`", model.city_id);
    values.put("`city`", model.city != null ? model.city : null);
    values.put("`father_id`", model.father_id);
    values.put("`latitude`", model.latitude);
    values.put("`longitude`", model.longitude);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, City model,
      int start) {
    // Indexes are 1-based and offset by start, so the values can be bound after other values in a
    // larger statement. For example, with start 0, city_id goes to index 1 and longitude to index
    // 5.
    sqLiteStatement.bindLong(1 + start, model.city_id);
    sqLiteStatement.bindStringOrNull(2 + start, model.city != null ? model.city : null);
    sqLiteStatement.bindLong(3 + start, model.father_id);
    sqLiteStatement.bindDouble(4 + start, model.latitude);
    sqLiteStatement.bindDouble(5 + start, model.longitude);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, City model) {
    // Indexes 1 to 5 fill the SET list and index 6 fills WHERE `city_id`=?. The row is matched by
    // the model's current city_id, and the key is written back with the same value.
    sqLiteStatement.bindLong(1, model.city_id);
    sqLiteStatement.bindStringOrNull(2, model.city != null ? model.city : null);
    sqLiteStatement.bindLong(3, model.father_id);
    sqLiteStatement.bindDouble(4, model.latitude);
    sqLiteStatement.bindDouble(5, model.longitude);
    sqLiteStatement.bindLong(6, model.city_id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, City model) {
    // Only the key is bound, matching the single placeholder in the DELETE query.
    sqLiteStatement.bindLong(1, model.city_id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, City model) {
    // Values are read by column name, so the order of columns in the cursor does not matter. The
    // OrDefault getters fall back to a default value when a column is absent or null.
    model.city_id = cursor.getIntOrDefault("city_id");
    model.city = cursor.getStringOrDefault("city");
    model.father_id = cursor.getIntOrDefault("father_id");
    model.latitude = cursor.getDoubleOrDefault("latitude");
    model.longitude = cursor.getDoubleOrDefault("longitude");
  }

  @Override
  public final boolean exists(City model, DatabaseWrapper wrapper) {
    // This counts rows whose city_id equals the model's. Any count above zero means the City
    // exists.
    return SQLite.selectCountOf()
    .from(City.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(City model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(city_id.eq(model.city_id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // There are five placeholders, filled in this order by bindToInsertStatement.
    return "INSERT INTO `City`(`city_id`,`city`,`father_id`,`latitude`,`longitude`) VALUES (?,?,?,?,"
        + "?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets the statement run again without error. Because city_id is the primary
    // key, a plain INSERT with an existing city_id fails the constraint.
    return "CREATE TABLE IF NOT EXISTS `City`(`city_id` INTEGER, `city` TEXT, `father_id` INTEGER,"
        + " `latitude` REAL, `longitude` REAL, PRIMARY KEY(`city_id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `City` WHERE `city_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `City` SET `city_id`=?,`city`=?,`father_id`=?,`latitude`=?,`longitude`=? WHERE "
        + "`city_id`=?";
  }
}
