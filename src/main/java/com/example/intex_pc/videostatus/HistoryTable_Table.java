/*
 * Maps HistoryTable objects to and from rows of the `HistoryTable` SQLite table for the DBFlow
 * library. Static Property constants name each column for typed queries, and the SQL strings
 * supply statements with ? placeholders. The bind methods fill those placeholders in exactly the
 * column order the strings list, so a column added or moved must change both together.
 * loadFromCursor reads a row back into a model. The id column autoincrements: plain inserts leave
 * it out, and updateAutoIncrement stores the generated value back into the model.
 */
package com.example.intex_pc.videostatus;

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

public final class HistoryTable_Table extends ModelAdapter<HistoryTable> {
  /**
   * Typed column handles used to build queries, such as the id equality in
   * getPrimaryConditionClause.
   */
  public static final Property<Integer> id = new Property<Integer>(HistoryTable.class, "id");

  public static final Property<String> name = new Property<String>(HistoryTable.class, "name");

  public static final Property<String> image = new Property<String>(HistoryTable.class, "image");

  public static final Property<String> video = new Property<String>(HistoryTable.class, "video");

  public static final Property<String> likes = new Property<String>(HistoryTable.class, "likes");

  public static final Property<String> dislikes = new Property<String>(HistoryTable.class, "dislikes");

  public static final Property<String> namewithext = new Property<String>(HistoryTable.class, "namewithext");

  public static final Property<String> downloadnamewithex = new Property<String>(HistoryTable.class, "downloadnamewithex");

  public static final Property<Boolean> isdownload = new Property<Boolean>(HistoryTable.class, "isdownload");

  /**
   * Listed in the same order as the columns in getCreationQuery and getCompiledStatementQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, image, video, likes, dislikes, namewithext, downloadnamewithex, isdownload};

  public HistoryTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);

  }

  @Override
  public final Class<HistoryTable> getModelClass() {
    return HistoryTable.class;
  }

  @Override
  public final String getTableName() {
    return "`HistoryTable`";
  }

  @Override
  public final HistoryTable newInstance() {
    return new HistoryTable();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets a caller pass either name or `name`, and both reach the same case. Any
    // other name, including one from a different table, throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`image`": {
        return image;
      }
      case "`video`": {
        return video;
      }
      case "`likes`": {
        return likes;
      }
      case "`dislikes`": {
        return dislikes;
      }
      case "`namewithext`": {
        return namewithext;
      }
      case "`downloadnamewithex`": {
        return downloadnamewithex;
      }
      case "`isdownload`": {
        return isdownload;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(HistoryTable model, Number id) {
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(HistoryTable model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, HistoryTable model) {
    // The id is left out so the database assigns it. The boolean goes in as 1 or 0 because the
    // column is INTEGER.
    values.put("`name`", model.name != null ? model.name : null);
    values.put("`image`", model.image != null ? model.image : null);
    values.put("`video`", model.video != null ? model.video : null);
    values.put("`likes`", model.likes != null ? model.likes : null);
    values.put("`dislikes`", model.dislikes != null ? model.dislikes : null);
    values.put("`namewithext`", model.namewithext != null ? model.namewithext : null);
    values.put("`downloadnamewithex`", model.downloadnamewithex != null ? model.downloadnamewithex : null);
    values.put("`isdownload`", model.isdownload ? 1 : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, HistoryTable model) {
    // Binds the same values as an insert plus the id, for writes that must keep an existing id.
    values.put("`id`", model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, HistoryTable model, int start) {
    // start shifts every placeholder index. With start 0, name binds to 1 and isdownload to 8,
    // matching getInsertStatementQuery. bindToStatement passes 1, so they land on 2 and 9 after
    // the id.
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.image);
    statement.bindStringOrNull(3 + start, model.video);
    statement.bindStringOrNull(4 + start, model.likes);
    statement.bindStringOrNull(5 + start, model.dislikes);
    statement.bindStringOrNull(6 + start, model.namewithext);
    statement.bindStringOrNull(7 + start, model.downloadnamewithex);
    statement.bindLong(8 + start, model.isdownload ? 1L : 0L);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, HistoryTable model) {
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, HistoryTable model) {
    // The statement has ten placeholders: 1 is the SET value of id, 2 to 9 are the other columns
    // in getUpdateStatementQuery order, and 10 is the WHERE id. Both id slots get the model's id,
    // so an update never moves a row to another id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.image);
    statement.bindStringOrNull(4, model.video);
    statement.bindStringOrNull(5, model.likes);
    statement.bindStringOrNull(6, model.dislikes);
    statement.bindStringOrNull(7, model.namewithext);
    statement.bindStringOrNull(8, model.downloadnamewithex);
    statement.bindLong(9, model.isdownload ? 1L : 0L);
    statement.bindLong(10, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, HistoryTable model) {
    // The id is the only placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `HistoryTable`(`name`,`image`,`video`,`likes`,`dislikes`,`namewithext`,`downloadnamewithex`,`isdownload`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `HistoryTable`(`id`,`name`,`image`,`video`,`likes`,`dislikes`,`namewithext`,`downloadnamewithex`,`isdownload`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `HistoryTable` SET `id`=?,`name`=?,`image`=?,`video`=?,`likes`=?,`dislikes`=?,`namewithext`=?,`downloadnamewithex`=?,`isdownload`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `HistoryTable` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this against a database that already has the table a no-op.
    // AUTOINCREMENT is why inserts omit id.
    return "CREATE TABLE IF NOT EXISTS `HistoryTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `image` TEXT, `video` TEXT, `likes` TEXT, `dislikes` TEXT, `namewithext` TEXT, `downloadnamewithex` TEXT, `isdownload` INTEGER)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, HistoryTable model) {
    // The OrDefault getters return the library's default when a column is missing or null instead
    // of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.name = cursor.getStringOrDefault("name");
    model.image = cursor.getStringOrDefault("image");
    model.video = cursor.getStringOrDefault("video");
    model.likes = cursor.getStringOrDefault("likes");
    model.dislikes = cursor.getStringOrDefault("dislikes");
    model.namewithext = cursor.getStringOrDefault("namewithext");
    model.downloadnamewithex = cursor.getStringOrDefault("downloadnamewithex");
    // getColumnIndex gives -1 when the cursor has no such column. That case and a null value both
    // read as false; otherwise the cursor's boolean reading of the stored integer is used.
    int index_isdownload = cursor.getColumnIndex("isdownload");
    if (index_isdownload != -1 && !cursor.isNull(index_isdownload)) {
      model.isdownload = cursor.getBoolean(index_isdownload);
    } else {
        model.isdownload = false;
    }
  }

  @Override
  public final boolean exists(HistoryTable model, DatabaseWrapper wrapper) {
    // An id of 0 or below, such as a new model never inserted, counts as absent without a query.
    // Otherwise the method checks whether any row matches the id clause.
    return model.getId() > 0 && SQLite.selectCountOf()
    .from(HistoryTable.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(HistoryTable model) {
    // Identifies one row by its primary key id alone, and exists uses it as its WHERE clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }
}
