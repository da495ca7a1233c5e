package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.ContactBaseModel;
import com.zenrezo.core.domain.model.ExtraAttribute;
import com.zenrezo.core.domain.model.ExtraAttributeTypeDomain;

import java.util.ArrayList;
import java.util.List;

public class ExtraAttributeMapper {
    /**
     * An empty list gives an empty list, and a null list throws NullPointerException when the loop
     * starts.
     */
    public List<ExtraAttribute> toDomainList(List<? extends ContactBaseModel> list) {
        List<ExtraAttribute> arrayList = new ArrayList();
        for (ContactBaseModel contactBaseModel : list) {
            ExtraAttribute extraAttribute = new ExtraAttribute();
            // the views show label as the content and value as its caption: the server's value
            // (kept as phoneNumber) and its description (kept as jobTitle)
            extraAttribute.label = contactBaseModel.phoneNumber;
            extraAttribute.value = contactBaseModel.jobTitle;
            ExtraAttributeTypeDomain extraAttributeTypeDomain = null;
            int index = -1;
            // Kind word to index: for example "url" gives 4 and then URL. A word not listed keeps
            // index -1, which no case below matches, so type stays null. A null imageUrl throws
            // NullPointerException, as any switch on a null String does.
            switch (contactBaseModel.imageUrl) {
                case "text":
                    index = 3;
                    break;
                case "address":
                    index = 0;
                    break;
                case "url":
                    index = 4;
                    break;
                case "html":
                    index = 1;
                    break;
                case "image":
                    index = 2;
                    break;
                default:
                    break;
            }
            switch (index) {
                case 4:
                    extraAttributeTypeDomain = ExtraAttributeTypeDomain.URL;
                    break;
                case 3:
                    extraAttributeTypeDomain = ExtraAttributeTypeDomain.STRING;
                    break;
                case 2:
                    extraAttributeTypeDomain = ExtraAttributeTypeDomain.IMAGE;
                    break;
                case 1:
                    extraAttributeTypeDomain = ExtraAttributeTypeDomain.HTML;
                    break;
                case 0:
                    extraAttributeTypeDomain = ExtraAttributeTypeDomain.ADDRESS;
                    break;
            }
            extraAttribute.type = extraAttributeTypeDomain;
            arrayList.add(extraAttribute);
        }
        return arrayList;
    }
}
