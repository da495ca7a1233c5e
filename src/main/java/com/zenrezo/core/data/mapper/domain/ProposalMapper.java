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
        proposal.id = proposalModel.id;
        if (proposalModel.title != null) {
            proposal.title = proposalModel.title;
        }
        // "commerce" maps to STORE and toData writes STORE back as "commerce". An unrecognised
        // string gives a null type, not an exception.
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
            proposal.type = proposalTypeDomain;
        }
        if (proposalModel.startDate != null) {
            proposal.startDate = proposalModel.startDate;
        }
        if (proposalModel.endDate != null) {
            proposal.endDate = proposalModel.endDate;
        }
        if (proposalModel.expiryDate != null) {
            proposal.expiryDate = proposalModel.expiryDate;
        }
        if (proposalModel.expiryDate != null) {
            proposal.expiryNotice = proposalModel.expiryNotice;
        }
        if (proposalModel.description != null) {
            proposal.description = proposalModel.description;
        }
        proposal.price = proposalModel.price;
        proposal.oldPrice = proposalModel.oldPrice;
        if (proposalModel.imageUrl != null) {
            proposal.imageUrl = proposalModel.imageUrl;
        }
        if (proposalModel.thumbnailUrl != null) {
            proposal.thumbnailUrl = proposalModel.thumbnailUrl;
        }
        if (proposalModel.linkUrl != null) {
            proposal.linkUrl = proposalModel.linkUrl;
        }
        proposal.viewCount = proposalModel.viewCount;
        proposal.likeCount = proposalModel.likeCount;
        proposal.dislikeCount = proposalModel.dislikeCount;
        proposal.shareCount = proposalModel.shareCount;
        proposal.impressionCount = proposalModel.impressionCount;
        proposal.messageCount = proposalModel.messageCount;
        if (proposalModel.createdAt != null) {
            proposal.createdAt = proposalModel.createdAt;
        }
        if (proposalModel.updatedAt != null) {
            proposal.updatedAt = proposalModel.updatedAt;
        }
        proposal.featured = proposalModel.featured;
        // score only flows from model to domain. toData does not set it.
        proposal.score = proposalModel.score;
        // Only id, name, description, logo URL and phone are carried over. PlaceMapper builds a
        // fuller shop with categories and extra attributes.
        if (proposalModel.store != null) {
            Shop shop = new Shop();
            StoreModel storeModel = proposalModel.store;
            shop.id = storeModel.id;
            shop.name = storeModel.name;
            shop.description = storeModel.description;
            shop.logoUrl = storeModel.logoUrl;
            shop.phone = storeModel.phone;
            proposal.store = shop;
        }
        if (proposalModel.category != null) {
            proposal.category = this.itemMapper.toDomain(proposalModel.category);
        }
        // Codes are 0 for none, 1 for liked and 2 for disliked, the same as in toData. Any other
        // code leaves likeStatus untouched.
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
        proposalModel.id = proposal.id;
        if (proposal.title != null) {
            proposalModel.title = proposal.title;
        }
        if (proposal.type != null) {
            String str = null;
            switch (proposal.type) {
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
        if (proposal.expiryDate != null) {
            proposalModel.expiryDate = proposal.expiryDate;
        }
        if (proposal.expiryDate != null) {
            proposalModel.expiryNotice = proposal.expiryNotice;
        }
        if (proposal.description != null) {
            proposalModel.description = proposal.description;
        }
        proposalModel.price = proposal.price;
        proposalModel.oldPrice = proposal.oldPrice;
        if (proposal.imageUrl != null) {
            proposalModel.imageUrl = proposal.imageUrl;
        }
        if (proposal.thumbnailUrl != null) {
            proposalModel.thumbnailUrl = proposal.thumbnailUrl;
        }
        if (proposal.linkUrl != null) {
            proposalModel.linkUrl = proposal.linkUrl;
        }
        proposalModel.viewCount = proposal.viewCount;
        proposalModel.likeCount = proposal.likeCount;
        proposalModel.dislikeCount = proposal.dislikeCount;
        proposalModel.shareCount = proposal.shareCount;
        proposalModel.impressionCount = proposal.impressionCount;
        proposalModel.messageCount = proposal.messageCount;
        if (proposal.createdAt != null) {
            proposalModel.createdAt = proposal.createdAt;
        }
        if (proposal.updatedAt != null) {
            proposalModel.updatedAt = proposal.updatedAt;
        }
        proposalModel.featured = proposal.featured;
        if (proposal.store != null) {
            StoreModel storeModel = new StoreModel();
            Shop store = proposal.store;
            storeModel.id = store.id;
            storeModel.name = store.name;
            storeModel.description = store.description;
            storeModel.logoUrl = store.logoUrl;
            storeModel.phone = store.phone;
            proposalModel.store = storeModel;
        }
        if (proposal.category != null) {
            proposalModel.category = this.itemMapper.toData(proposal.category);
        }
        // A null likeStatus throws NullPointerException from the enum switch.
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
