/*
 * Maps KeyWord objects to the `KeyWord` SQLite table for DBFlow, with `_id` as an
 * auto-incrementing key. There are two insert forms. getInsertStatementQuery and
 * bindToInsertStatement leave `_id` out so SQLite assigns it. getCompiledStatementQuery and
 * bindToStatement put `_id` in slot 1 and shift the other columns by one. updateAutoIncrement
 * writes a generated id back onto the model. Updates, deletes and exists all match on `_id`
 * through getPrimaryConditionClause.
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

public final class KeyWord_Table extends ModelAdapter<KeyWord> {
  public static final Property<Integer> _id = new Property<>(KeyWord.class, "_id");

  public static final Property<Integer> user_id = new Property<>(KeyWord.class, "user_id");

  public static final Property<String> word = new Property<>(KeyWord.class, "word");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,user_id,word};

  public KeyWord_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<KeyWord> getModelClass() {
    return KeyWord.class;
  }

  @Override
  public final KeyWord newInstance() {
    return new KeyWord();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is quoted first because the case labels carry backticks. Unknown names throw
    // instead of returning null.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`_id`":{
        return _id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`word`":{
        return word;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(KeyWord model, Number id) {
    // intValue narrows the Number to an int, so an id beyond int range would not survive on the
    // model.
    model.set_id(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(KeyWord model) {
    return model.get_id();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final ModelSaver<KeyWord> createSingleModelSaver() {
    // The auto-increment saver goes with the id hooks above, which let a save read and store the
    // generated `_id`.
    return new AutoIncrementModelSaver<KeyWord>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, KeyWord model) {
    // `_id` is left out so an insert lets SQLite choose it. bindToContentValues adds it for writes
    // that carry the whole row.
    values.put("`user_id`", model.getUser_id());
    values.put("`word`", model.getWord());
  }

  @Override
  public final void bindToContentValues(ContentValues values, KeyWord model) {
    values.put("`_id`", model.get_id());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, KeyWord model,
      int start) {
    // With start 0, user_id is slot 1 and word is slot 2, matching getInsertStatementQuery. A null
    // word binds as SQL NULL.
    statement.bindLong(1 + start, model.getUser_id());
    statement.bindStringOrNull(2 + start, model.getWord());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, KeyWord model) {
    statement.bindLong(1, model.get_id());
    // Start 1 shifts user_id to slot 2 and word to slot 3, behind `_id` in slot 1, giving the
    // column order of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, KeyWord model) {
    statement.bindLong(1, model.get_id());
    statement.bindLong(2, model.getUser_id());
    statement.bindStringOrNull(3, model.getWord());
    // Slot 4 fills the WHERE `_id`=? of the update query. The same id in slots 1 and 4 keeps the
    // key unchanged.
    statement.bindLong(4, model.get_id());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, KeyWord model) {
    statement.bindLong(1, model.get_id());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, KeyWord model) {
    // The OrDefault getters supply a default when a column is absent or NULL, instead of failing.
    model.set_id(cursor.getIntOrDefault("_id"));
    model.setUser_id(cursor.getIntOrDefault("user_id"));
    model.setWord(cursor.getStringOrDefault("word"));
  }

  @Override
  public final boolean exists(KeyWord model, DatabaseWrapper wrapper) {
    // An id of 0 or below counts as unsaved without touching the database, so such a KeyWord is
    // reported absent and will be inserted as a new row.
    return model.get_id() > 0 && SQLite.selectCountOf()
    .from(KeyWord.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(KeyWord model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model.get_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, so a removed keyword's
    // `_id` is not given to a later one.
    return "CREATE TABLE IF NOT EXISTS `KeyWord`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `user_id` INTEGER, `word` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`KeyWord`";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `KeyWord` WHERE `_id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `KeyWord` SET `_id`=?,`user_id`=?,`word`=? WHERE `_id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `KeyWord`(`user_id`,`word`) VALUES (?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `KeyWord`(`_id`,`user_id`,`word`) VALUES (?,?,?)";
  }
}
