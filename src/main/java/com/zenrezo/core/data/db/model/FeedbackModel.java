/*
 * DBFlow row recording feedback of a numeric type about an object id at a date;
 * FeedbackModelAdapter fills id on insert.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class FeedbackModel extends BaseModel {

    public long id;

    public Date date;

    public int type;

    public long objectId;

    public void setType(int type) {
        this.type = type;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }
}
