/*
 * A ContactBaseModel entry linked to a ProposalModel through its proposal field.
 */
package com.zenrezo.core.data.db.model;

public class ProposalExtraAttributeModel extends ContactBaseModel {

    public ProposalModel proposal;
}
