/*
 * Maps Location objects to the `Location` SQLite table for DBFlow, with `_id` as an
 * auto-incrementing key and the columns city, ad_code, latitude, longitude and user_id.
 * getInsertStatementQuery and bindToInsertStatement write the five non-key columns and let SQLite
 * assign `_id`. getCompiledStatementQuery and bindToStatement also write `_id` in slot 1 and shift
 * the rest by one. updateAutoIncrement stores a generated id on the model. Update, delete and
 * exists match rows on `_id`. Each bind method must keep the placeholder order of its SQL string;
 * if a column is added to one, the others must change with it.
 */
package com.nordavel.realest.model;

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

public final class Location_Table extends ModelAdapter<Location> {
  public static final Property<Integer> _id = new Property<>(Location.class, "_id");

  public static final Property<String> city = new Property<>(Location.class, "city");

  public static final Property<String> ad_code = new Property<>(Location.class, "ad_code");

  public static final Property<Double> latitude = new Property<>(Location.class, "latitude");

  public static final Property<Double> longitude = new Property<>(Location.class, "longitude");

  public static final Property<Integer> user_id = new Property<>(Location.class, "user_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,city,ad_code,latitude,longitude,user_id};

  public Location_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Location> getModelClass() {
    return Location.class;
  }

  @Override
  public final Location newInstance() {
    return new Location();
  }

  @Override
  public final Property getProperty(String name) {
    // The case labels carry backticks, so the incoming name is quoted before matching. A name not
    // in this table throws IllegalArgumentException.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`_id`":{
        return _id;
      }
      case "`city`":{
        return city;
      }
      case "`ad_code`":{
        return ad_code;
      }
      case "`latitude`":{
        return latitude;
      }
      case "`longitude`":{
        return longitude;
      }
      case "`user_id`":{
        return user_id;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(Location model, Number id) {
    // intValue narrows the generated id to an int before it is stored on the model.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(Location model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final ModelSaver<Location> createSingleModelSaver() {
    // The auto-increment saver goes with the three id hooks above, which read, name and store the
    // generated `_id`.
    return new AutoIncrementModelSaver<Location>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Location model) {
    // `_id` is omitted so an insert leaves it to SQLite. bindToContentValues adds it first when
    // the full row is needed.
    values.put("`city`", model.getCity());
    values.put("`ad_code`", model.getAd_code());
    values.put("`latitude`", model.getLatitude());
    values.put("`longitude`", model.getLongitude());
    values.put("`user_id`", model.getUser_id());
  }

  @Override
  public final void bindToContentValues(ContentValues values, Location model) {
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Location model,
      int start) {
    // With start 0 the slots are city 1, ad_code 2, latitude 3, longitude 4 and user_id 5, the
    // order of getInsertStatementQuery. The two text columns bind NULL when unset. The coordinates
    // always bind as doubles.
    statement.bindStringOrNull(1 + start, model.getCity());
    statement.bindStringOrNull(2 + start, model.getAd_code());
    statement.bindDouble(3 + start, model.getLatitude());
    statement.bindDouble(4 + start, model.getLongitude());
    statement.bindLong(5 + start, model.getUser_id());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Location model) {
    statement.bindLong(1, model.get_id());
    // Start 1 moves the five columns to slots 2 through 6, after `_id` in slot 1, matching the six
    // placeholders of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Location model) {
    statement.bindLong(1, model.get_id());
    statement.bindStringOrNull(2, model.getCity());
    statement.bindStringOrNull(3, model.getAd_code());
    statement.bindDouble(4, model.getLatitude());
    statement.bindDouble(5, model.getLongitude());
    statement.bindLong(6, model.getUser_id());
    // Slot 7 is the WHERE `_id`=? of the update query. Binding the same id as in slot 1 rewrites
    // the row in place without changing its key.
    statement.bindLong(7, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Location model) {
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Location model) {
    // Each OrDefault getter supplies a default when its column is missing or NULL, so every setter
    // is still called.
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setCity(cursor.getStringOrDefault("city"));
    model.setAd_code(cursor.getStringOrDefault("ad_code"));
    model.setLatitude(cursor.getDoubleOrDefault("latitude"));
    model.setLongitude(cursor.getDoubleOrDefault("longitude"));
    model.setUser_id(cursor.getIntOrDefault("user_id"));
  }

  @Override
  public final boolean exists(Location model, DatabaseWrapper wrapper) {
    // An id of 0 or below is taken as not yet saved and skips the count query, so saving such a
    // Location inserts a new row.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(Location.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Location model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // latitude and longitude are REAL columns. AUTOINCREMENT stops SQLite from reusing the ids of
    // deleted rows.
    return "CREATE TABLE IF NOT EXISTS `Location`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `city` TEXT, `ad_code` TEXT, `latitude` REAL, `longitude` REAL, `user_id` INTEGER)";
  }

  @Override
  public final String getTableName() {
    return "`Location`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Location` WHERE `_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Location` SET `_id`=?,`city`=?,`ad_code`=?,`latitude`=?,`longitude`=?,`user_id`=? WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Location`(`city`,`ad_code`,`latitude`,`longitude`,`user_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Location`(`_id`,`city`,`ad_code`,`latitude`,`longitude`,`user_id`) VALUES (?,?,?,?,?,?)";
  }
}
