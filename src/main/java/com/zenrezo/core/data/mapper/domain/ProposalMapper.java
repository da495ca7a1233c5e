package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.db.model.StoreModel;
import com.zenrezo.core.domain.model.DomainLikeStatus;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.model.ProposalTypeDomain;
import com.zenrezo.core.domain.model.Shop;

import java.util.ArrayList;
import java.util.List;

public class ProposalMapper {
    public ItemMapper itemMapper;

    public ProposalMapper(ItemMapper itemMapper) {
        this.itemMapper = itemMapper;
    }

    public Proposal toDomain(ProposalModel proposalModel) {
        Proposal proposal = new Proposal();
        proposal.id = proposalModel.proposalId;
        if (proposalModel.name != null) {
            proposal.name = proposalModel.name;
        }
        // Guarded because a switch on a null String throws. "commerce" maps to STORE, "center" to
        // CENTER and "event" to EVENT; any other word leaves proposalType null.
        if (proposalModel.type != null) {
            ProposalTypeDomain proposalTypeDomain;
            String str = proposalModel.type;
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
        // The proposal's last update is the day its coupon was used, and its published date the
        // catalog's last update of it.
        if (proposalModel.startDate != null) {
            proposal.startDate = proposalModel.startDate;
        }
        if (proposalModel.endDate != null) {
            proposal.endDate = proposalModel.endDate;
        }
        if (proposalModel.eventEndDate != null) {
            proposal.validTo = proposalModel.eventEndDate;
        }
        // Copied without a null check, unlike the dates above, so a missing value is written as
        // null.
        proposal.publishedDate = proposalModel.lastUpdateTime;
        proposal.lastUpdate = proposalModel.couponUsed;
        if (proposalModel.description != null) {
            proposal.description = proposalModel.description;
        }
        // The one image URL fills both the full image and the thumbnail.
        if (proposalModel.imageUrl != null) {
            proposal.imageUrl = proposalModel.imageUrl;
            proposal.thumbnailUrl = proposalModel.imageUrl;
        }
        if (proposalModel.eventStartDate != null) {
            proposal.validFrom = proposalModel.eventStartDate;
        }
        // coupon usage limit and usages (their difference is what remains), event, campaign and
        // recommended flags
        proposal.couponUsageLimit = proposalModel.couponUsageLimit;
        proposal.couponUsages = proposalModel.couponUsages;
        proposal.sponsored = proposalModel.event;
        proposal.active = proposalModel.campaign;
        proposal.requiresLogin = proposalModel.recommended;
        proposal.highlighted = proposalModel.featured;
        // The coupon's buildings, stored as "id;id;" (the couponBuildings column).
        proposal.buildingIds = proposalModel.couponBuildings;
        // Only id, name, zone description, image URL and phone are carried over. PlaceMapper builds a
        // fuller shop with categories and extra attributes.
        if (proposalModel.store != null) {
            Shop shop = new Shop();
            StoreModel storeModel = proposalModel.store;
            shop.id = storeModel.id;
            shop.name = storeModel.name;
            // The store's zone description goes to address and its image URL to website. toData
            // reverses exactly this pairing, which differs from the pairing PlaceMapper uses.
            shop.address = storeModel.zoneDescription;
            shop.website = storeModel.imageUrl;
            shop.phone = storeModel.phone;
            proposal.shop = shop;
        }
        if (proposalModel.category != null) {
            proposal.summary = this.itemMapper.toDomain(proposalModel.category);
        }
        // An integer other than 0, 1 or 2 matches no case and leaves likeStatus as Proposal
        // initialises it.
        switch (proposalModel.likeStatus) {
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
     * Produces one Proposal per model, in list order; an empty list gives an empty list.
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
            proposalModel.name = proposal.name;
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
            proposalModel.type = str;
        }
        if (proposal.startDate != null) {
            proposalModel.startDate = proposal.startDate;
        }
        if (proposal.endDate != null) {
            proposalModel.endDate = proposal.endDate;
        }
        if (proposal.validTo != null) {
            proposalModel.eventEndDate = proposal.validTo;
        }
        if (proposal.publishedDate != null) {
            proposalModel.lastUpdateTime = proposal.publishedDate;
        }
        if (proposal.lastUpdate != null) {
            proposalModel.couponUsed = proposal.lastUpdate;
        }
        if (proposal.description != null) {
            proposalModel.description = proposal.description;
        }
        if (proposal.imageUrl != null) {
            proposalModel.imageUrl = proposal.imageUrl;
        }
        if (proposal.validFrom != null) {
            proposalModel.eventStartDate = proposal.validFrom;
        }
        proposalModel.featured = proposal.highlighted;
        if (proposal.shop != null) {
            // A fresh StoreModel holding only the five fields the domain shop carries; other store
            // columns stay at their defaults.
            StoreModel storeModel = new StoreModel();
            Shop store = proposal.shop;
            storeModel.id = store.id;
            storeModel.name = store.name;
            storeModel.zoneDescription = store.address;
            storeModel.imageUrl = store.website;
            storeModel.phone = store.phone;
            proposalModel.store = storeModel;
        }
        if (proposal.summary != null) {
            // The summary goes through ItemMapper.toData, so its description becomes the
            // category's image URL and its amount becomes the parent id.
            proposalModel.category = this.itemMapper.toData(proposal.summary);
        }
        switch (proposal.likeStatus) {
            case NONE:
                proposalModel.likeStatus = 0;
                break;
            case LIKED:
                proposalModel.likeStatus = 1;
                break;
            case DISLIKED:
                proposalModel.likeStatus = 2;
                break;
        }
        return proposalModel;
    }
}
