/*
 * Maps ProposalExtraAttributeModel objects to their own table, storing four inherited string
 * fields and the id of the owning proposal. The id column auto-increments: plain inserts leave it
 * out so SQLite picks it, updateAutoIncrement writes the new key back into the model, and exists
 * treats a non-positive id as not yet saved. bindToStatement and bindToContentValues put the id
 * first and then reuse the insert bindings, so the column order in the SQL strings and in the bind
 * methods must stay aligned.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter for the {@code ProposalExtraAttributeModel} table.
 */
public final class ProposalExtraAttributeModelAdapter extends ModelAdapter<ProposalExtraAttributeModel> {
  /**
   * Holds the {@link Property} definitions related to the Model that this adapter handles.
   */
  public static final Property<Long> idProperty = new Property<>(ProposalExtraAttributeModel.class, "id");

  /**
   * Column names differ from the fields they hold: code stores name, type stores imageUrl, label
   * stores jobTitle and value stores phoneNumber.
   */
  public static final Property<String> codeProperty = new Property<>(ProposalExtraAttributeModel.class, "code");

  public static final Property<String> typeProperty = new Property<>(ProposalExtraAttributeModel.class, "type");

  public static final Property<String> labelProperty = new Property<>(ProposalExtraAttributeModel.class, "label");

  public static final Property<String> valueProperty = new Property<>(ProposalExtraAttributeModel.class, "value");

  public static final Property<Long> proposalIdProperty = new Property<>(ProposalExtraAttributeModel.class, "proposalModel_id");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{idProperty , codeProperty,typeProperty,labelProperty,valueProperty,proposalIdProperty};

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public ProposalExtraAttributeModelAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProposalExtraAttributeModel> getModelClass() {
    return ProposalExtraAttributeModel.class;
  }

  @Override
  public final String getTableName() {
    return "`ProposalExtraAttributeModel`";
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return idProperty;
      }
      case "`code`": {
        return codeProperty;
      }
      case "`type`": {
        return typeProperty;
      }
      case "`label`": {
        return labelProperty;
      }
      case "`value`": {
        return valueProperty;
      }
      case "`proposalModel_id`": {
        return proposalIdProperty;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling"
            + " the correct table's column");
      }
    }
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite hand out increasing ids that are not reused after rows are
    // deleted.
    return "CREATE TABLE IF NOT EXISTS `ProposalExtraAttributeModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `type` TEXT, `label` TEXT, `value` TEXT, `proposalModel_id` INTEGER, FOREIGN KEY(`proposalModel_id`) REFERENCES "+ FlowManager.getTableName(ProposalModel.class)+"(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Five placeholders without id, so SQLite assigns the key; bindToInsertStatement fills them.
    return "INSERT INTO `ProposalExtraAttributeModel`(`code`,`type`,`label`,`value`,`proposalModel_id`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ProposalExtraAttributeModel` SET `id`=?,`code`=?,`type`=?,`label`=?,`value`=?,`proposalModel_id`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ProposalExtraAttributeModel` WHERE `id`=?";
  }

  /**
   * Names the column that holds the generated key; it works together with getAutoIncrementingId
   * and updateAutoIncrement.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders including id, filled by bindToStatement.
    return "INSERT INTO `ProposalExtraAttributeModel`(`id`,`code`,`type`,`label`,`value`,`proposalModel_id`) VALUES (?,?,?,?,?,?)";
  }

  /**
   * Binds five values starting at start + 1, so with start 0, code goes to 1 and proposalModel_id
   * to 5.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
                                    ProposalExtraAttributeModel model, int start) {
    statement.bindStringOrNull(1 + start, model.name);
    statement.bindStringOrNull(2 + start, model.imageUrl);
    statement.bindStringOrNull(3 + start, model.jobTitle);
    statement.bindStringOrNull(4 + start, model.phoneNumber);

    // A missing proposal becomes SQL NULL, which loadFromCursor reads back as a null proposal.
    if(model.proposal!=null)
      statement.bindLong(5 + start, model.proposal.proposalId);
    else
      statement.bindNull(5+start);

  }

  @Override
  public void bindToInsertValues(ContentValues values,
      ProposalExtraAttributeModel model) {
    values.put("`code`", model.name != null ? model.name : null);
    values.put("`type`", model.imageUrl != null ? model.imageUrl : null);
    values.put("`label`", model.jobTitle != null ? model.jobTitle : null);
    values.put("`value`", model.phoneNumber != null ? model.phoneNumber : null);
    if(model.proposal!=null)
      values.put("`proposalModel_id`", model.proposal.proposalId);
    else
      values.putNull("`proposalModel_id`");
  }

  @Override
  public void bindToContentValues(ContentValues values, ProposalExtraAttributeModel model) {
    // Puts id first, so a full row including its key can be written, unlike bindToInsertValues
    // alone.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ProposalExtraAttributeModel model) {
    // id goes to index 1, and the insert bindings are shifted by start = 1, which fills indexes 2
    // to 6 of the six-placeholder compiled query.
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
                                    ProposalExtraAttributeModel model) {
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.imageUrl);
    statement.bindStringOrNull(4, model.jobTitle);
    statement.bindStringOrNull(5, model.phoneNumber);
    if(model.proposal!=null)
      statement.bindLong(6, model.proposal.proposalId);
    else
      statement.bindNull(6);
    // Binds the WHERE key from the same id bound at index 1.
    statement.bindLong(7, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
                                    ProposalExtraAttributeModel model) {
    statement.bindLong(1, model.id);
  }



  public final OperatorGroup buildIdCondition(ProposalExtraAttributeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(ProposalExtraAttributeModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final boolean exists(ProposalExtraAttributeModel model, DatabaseWrapper wrapper) {
    // A model whose id is 0 or negative has no key yet, so it is reported absent without running
    // the count query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(ProposalExtraAttributeModel.class).where(buildIdCondition(model))
    .hasData(wrapper);
  }

  @Override
  public Number getAutoIncrementingId(ProposalExtraAttributeModel model) {
    return model.id;
  }

  @Override
  public void updateAutoIncrement(ProposalExtraAttributeModel model, Number id) {
    // Writes the generated key back so that later updates and deletes reach the new row.
    model.id= id.longValue();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProposalExtraAttributeModel model) {
    // Reverses the column mapping: each column goes back to the model field it was written from.
    model.id= cursor.getLongOrDefault("id");
    model.name= cursor.getStringOrDefault("code");
    model.imageUrl=cursor.getStringOrDefault("type");
    model.jobTitle=cursor.getStringOrDefault("label");
    model.phoneNumber=cursor.getStringOrDefault("value");
    int index_proposalId=cursor.getColumnIndex("proposalModel_id");
    if (index_proposalId != -1 && !cursor.isNull(index_proposalId)) {
      // Only proposalId is set on the new ProposalModel; its other fields keep their defaults.
      model.proposal=new ProposalModel();
      model.proposal.proposalId=cursor.getLong(index_proposalId);
    } else {

      model.proposal = null;
    }
  }

  @Override
  public final Object newInstance() {
    return new ProposalExtraAttributeModel();
  }
}
