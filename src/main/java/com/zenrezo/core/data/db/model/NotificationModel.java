/*
 * DBFlow model for a notification with a date, an optional ProposalModel offer, read and archived
 * flags and a link. The date, offer and both flags have no setters.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class NotificationModel extends BaseModel {

    public long id;

    public Date date;

    public ProposalModel offer;

    public String name;

    public String imageUrl;

    public boolean isRead;

    public boolean isArchived;

    public String link;

    public void setId(long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.imageUrl = description;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }
}
