/*
 * Converts REST MediaEntity items into ProposalExtraAttributeModel rows that all point at one
 * proposal. The caller sets target first and then calls toDbModels.
 */
package com.zenrezo.core.data.mapper.entity;

import com.zenrezo.core.data.db.model.ProposalExtraAttributeModel;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.wrapper.DatabaseManager;
import com.zenrezo.core.data.rest.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackItemMapper implements Mapper<ProposalExtraAttributeModel, MediaEntity> {

    public ProposalModel target;

    /**
     * The DatabaseManager argument is not stored.
     */
    public FeedbackItemMapper(DatabaseManager databaseManager) {
    }

    public List<ProposalExtraAttributeModel> toDbModels(List<MediaEntity> source) {
        List<ProposalExtraAttributeModel> result = new ArrayList<>();
        for (MediaEntity media : source) {
            ProposalExtraAttributeModel attrib = new ProposalExtraAttributeModel();
            attrib.setName(media.getName());
            attrib.setPhoneNumber(media.getValue());
            attrib.setImageUrl(media.getType());
            attrib.setJobTitle(media.getDescription());
            // Every attribute shares the same target reference; if target was never assigned, each
            // attribute's proposal stays null.
            attrib.proposal = target;
            result.add(attrib);
        }
        return result;
    }
}
