/*
 * Maps User objects to rows of the SQLite table `User`, whose `_id` key is assigned by the
 * database. There are two insert forms. getInsertStatementQuery leaves out _id so SQLite picks it,
 * and AutoIncrementModelSaver then writes the new key back through updateAutoIncrement.
 * getCompiledStatementQuery includes _id and is filled by bindToStatement. Update, delete and
 * exists all match on _id. loadFromCursor restores all six columns through the model's setters.
 * Every bind method must fill its `?` slots in the order of its matching SQL string.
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

public final class User_Table extends ModelAdapter<User> {

  /**
   * Primary Key.
   */
  public static final Property<Long> _id = new Property<>(User.class, "_id");

  public static final Property<Integer> user_id = new Property<>(User.class, "user_id");

  public static final Property<String> login_name = new Property<>(User.class, "login_name");

  public static final Property<String> username = new Property<>(User.class, "username");

  public static final Property<String> pass = new Property<>(User.class, "pass");

  public static final Property<String> phone = new Property<>(User.class, "phone");

  /**
   * Column order is _id, user_id, login_name, username, pass, phone, the same as the compiled
   * insert and creation SQL.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,user_id,login_name,username,pass,phone};

  @Override
  public final Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public final String getTableName() {
    return "`User`";
  }

  public User_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // The bare or backticked column name is normalised to backticked form before matching; unknown
    // names throw.
    final String columnInQuery = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnInQuery) {
      case "`_id`": {
        return _id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`login_name`": {
        return login_name;
      }
      case "`username`": {
        return username;
      }
      case "`pass`": {
        return pass;
      }
      case "`phone`": {
        return phone;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(User model, Number id) {
    model.set_id(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(User model) {
    // Exposes the current _id; exists treats values of 0 or less as not stored.
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted column name, unlike the backticked names used in ContentValues.
    return "_id";
  }

  @Override
  public final ModelSaver<User> createSingleModelSaver() {
    // This saver uses the auto-increment methods above to push the new key into the model after
    // insert.
    return new AutoIncrementModelSaver<User>();
  }

  @Override
  public final void bindToInsertValues(ContentValues values, User model) {
    values.put("`user_id`", model.getUser_id());
    values.put("`login_name`", model.getLogin_name());
    values.put("`username`", model.getUsername());
    values.put("`pass`", model.getPass());
    values.put("`phone`", model.getPhone());
  }

  @Override
  public final void bindToContentValues(ContentValues values, User model) {
    // _id goes in first, then the five shared columns, giving all six keys.
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, User model, int id) {
    statement.bindLong(1 + id, model.getUser_id());
    statement.bindStringOrNull(2 + id, model.getLogin_name());
    statement.bindStringOrNull(3 + id, model.getUsername());
    statement.bindStringOrNull(4 + id, model.getPass());
    statement.bindStringOrNull(5 + id, model.getPhone());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, User model) {
    // Slot 1 takes _id in getCompiledStatementQuery. The offset of 1 then moves the other five
    // columns to slots 2 to 6.
    statement.bindLong(1 , model.get_id());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, User model) {
    // Slots 1 to 6 fill the SET list in column order.
    statement.bindLong(1, model.get_id());
    statement.bindLong(2, model.getUser_id());
    statement.bindStringOrNull(3, model.getLogin_name());
    statement.bindStringOrNull(4, model.getUsername());
    statement.bindStringOrNull(5, model.getPass());
    statement.bindStringOrNull(6, model.getPhone());
    // Slot 7 is the WHERE `_id`=? key. It repeats slot 1, so the row keeps its key.
    statement.bindLong(7, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, User model) {
    // getLongOrDefault and its siblings give a default when the column is absent or null, so
    // partial projections still load.
    model.set_id(cursor.getLongOrDefault("_id"));
    model.setUser_id(cursor.getIntOrDefault("user_id"));
    model.setLogin_name(cursor.getStringOrDefault("login_name"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPass(cursor.getStringOrDefault("pass"));
    model.setPhone(cursor.getStringOrDefault("phone"));
  }

  @Override
  public final boolean exists(User model, DatabaseWrapper wrapper) {
    // If _id is 0 or less, the && short-circuits and returns false without querying, so an unsaved
    // model counts as new. For example, _id 0 gives false, and _id 5 runs the count query.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(User model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `User`(`user_id`,`login_name`,`username`,`pass`,`phone`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `User`(`_id`,`user_id`,`login_name`,`username`,`pass`,`phone`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `User` SET `_id`=?,`user_id`=?,`login_name`=?,`username`=?,`pass`=?,`phone`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `User` WHERE `_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite choose the key, which is why the plain insert form can leave _id
    // out.
    return "CREATE TABLE IF NOT EXISTS `User`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER, `login_name` TEXT, `username` TEXT, `pass` TEXT, `phone` TEXT)";
  }

  @Override
  public final User newInstance() {
    return new User();
  }
}
