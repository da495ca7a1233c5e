package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;
import com.zenrezo.core.domain.model.Shop;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps proposals both ways. The store is reduced to five fields and the category goes through
 * ItemMapper.
 */
public class ProposalMapper {
    public ItemMapper itemMapper;

    public ProposalMapper(ItemMapper itemMapper) {
        this.itemMapper = itemMapper;
    }

    /**
     * Guarded fields are copied only when non-null, so a null in the model leaves the Proposal's
     * own default in place.
     */
    public Proposal toDomain(ProposalModel proposalModel) {
        Proposal proposal = new Proposal();
        proposal.id = proposalModel.proposalId;
        if (proposalModel.title != null) {
            proposal.name = proposalModel.title;
        }
        // "commerce" maps to STORE and toData writes STORE back as "commerce". An unrecognised
        // string gives a null type, not an exception.
        if (proposalModel.status != null) {
            ProposalTypeDomain proposalTypeDomain;
            String str = proposalModel.status;
            int index = -1;
            switch (str) {
                case "center":
                    index = 0;
                    break;
                case "commerce":
                    index = 1;
                    break;
                case "event":
                    index = 2;
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    proposalTypeDomain = ProposalTypeDomain.CENTER;
                    break;
                case 1:
                    proposalTypeDomain = ProposalTypeDomain.STORE;
                    break;
                case 2:
                    proposalTypeDomain = ProposalTypeDomain.EVENT;
                    break;
                default:
                    proposalTypeDomain = null;
                    break;
            }
            proposal.proposalType = proposalTypeDomain;
        }
        // The model's dates by their columns: createdDate/updatedDate are the proposal's start and
        // end, validFrom/validUntil the event's, startDate the last update and endDate the day the
        // coupon was used.
        if (proposalModel.createdDate != null) {
            proposal.startDate = proposalModel.createdDate;
        }
        if (proposalModel.updatedDate != null) {
            proposal.endDate = proposalModel.updatedDate;
        }
        if (proposalModel.validUntil != null) {
            proposal.validTo = proposalModel.validUntil;
        }
        proposal.publishedDate = proposalModel.startDate;
        proposal.lastUpdate = proposalModel.endDate;
        if (proposalModel.category != null) {
            proposal.description = proposalModel.category;
        }
        if (proposalModel.reference != null) {
            proposal.imageUrl = proposalModel.reference;
            proposal.thumbnailUrl = proposalModel.reference;
        }
        if (proposalModel.validFrom != null) {
            proposal.validFrom = proposalModel.validFrom;
        }
        // coupon usage limit and usages (their difference is what remains), event, campaign and
        // recommended flags
        proposal.storeId = proposalModel.parentId;
        proposal.centerId = proposalModel.sequenceNumber;
        proposal.sponsored = proposalModel.isRead;
        proposal.active = proposalModel.isArchived;
        proposal.requiresLogin = proposalModel.isSent;
        proposal.highlighted = proposalModel.isActive;
        // The coupon's buildings, stored as "id;id;" (the couponBuildings column).
        proposal.buildingIds = proposalModel.zoneCode;
        // Only id, name, zone description, image URL and phone are carried over. PlaceMapper builds a
        // fuller shop with categories and extra attributes.
        if (proposalModel.section != null) {
            Shop shop = new Shop();
            StoreModel storeModel = proposalModel.section;
            shop.id = storeModel.id;
            shop.name = storeModel.name;
            shop.address = storeModel.zoneDescription;
            shop.website = storeModel.imageUrl;
            shop.phone = storeModel.phone;
            proposal.shop = shop;
        }
        if (proposalModel.owner != null) {
            proposal.summary = this.itemMapper.toDomain(proposalModel.owner);
        }
        // Codes are 0 for none, 1 for liked and 2 for disliked, the same as in toData. Any other
        // code leaves likeStatus untouched.
        switch (proposalModel.priority) {
            case 0:
                proposal.likeStatus = DomainLikeStatus.NONE;
                break;
            case 1:
                proposal.likeStatus = DomainLikeStatus.LIKED;
                break;
            case 2:
                proposal.likeStatus = DomainLikeStatus.DISLIKED;
                break;
        }
        return proposal;
    }

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    public List<Proposal> toDomainList(List<ProposalModel> list) {
        List<Proposal> arrayList = new ArrayList();
        for (ProposalModel domain : list) {
            arrayList.add(toDomain(domain));
        }
        return arrayList;
    }

    public ProposalModel toData(Proposal proposal) {
        ProposalModel proposalModel = new ProposalModel();
        proposalModel.proposalId = proposal.id;
        if (proposal.name != null) {
            proposalModel.title = proposal.name;
        }
        if (proposal.proposalType != null) {
            String str = null;
            switch (proposal.proposalType) {
                case STORE:
                    str = "commerce";
                    break;
                case EVENT:
                    str = "event";
                    break;
                case CENTER:
                    str = "center";
                    break;
            }
            proposalModel.status = str;
        }
        if (proposal.startDate != null) {
            proposalModel.createdDate = proposal.startDate;
        }
        if (proposal.endDate != null) {
            proposalModel.updatedDate = proposal.endDate;
        }
        if (proposal.validTo != null) {
            proposalModel.validUntil = proposal.validTo;
        }
        if (proposal.publishedDate != null) {
            proposalModel.startDate = proposal.publishedDate;
        }
        if (proposal.lastUpdate != null) {
            proposalModel.endDate = proposal.lastUpdate;
        }
        if (proposal.description != null) {
            proposalModel.category = proposal.description;
        }
        if (proposal.imageUrl != null) {
            proposalModel.reference = proposal.imageUrl;
        }
        if (proposal.validFrom != null) {
            proposalModel.validFrom = proposal.validFrom;
        }
        proposalModel.isActive = proposal.highlighted;
        if (proposal.shop != null) {
            StoreModel storeModel = new StoreModel();
            Shop store = proposal.shop;
            storeModel.id = store.id;
            storeModel.name = store.name;
            storeModel.zoneDescription = store.address;
            storeModel.imageUrl = store.website;
            storeModel.phone = store.phone;
            proposalModel.section = storeModel;
        }
        if (proposal.summary != null) {
            proposalModel.owner = this.itemMapper.toData(proposal.summary);
        }
        // A null likeStatus throws NullPointerException from the enum switch.
        switch (proposal.likeStatus) {
            case NONE:
                proposalModel.priority = 0;
                break;
            case LIKED:
                proposalModel.priority = 1;
                break;
            case DISLIKED:
                proposalModel.priority = 2;
                break;
        }
        return proposalModel;
    }
}
