/*
 * Holds one user type row with id, name and code; UserTypeModelAdapter writes it through its
 * public fields and reads it through its setters.
 */
package com.zenrezo.core.data.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class UserTypeModel extends BaseModel {

    public long id;

    public String name;

    public String code;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
