/*
 * Converts user types between the domain User.UserType and the stored UserTypeModel, copying id,
 * code and name in each direction.
 */
package com.zenrezo.core.data.mapper.domain;

import com.zenrezo.core.data.db.model.UserTypeModel;
import com.zenrezo.core.domain.model.User;

import java.util.ArrayList;
import java.util.List;

public class UserMapper {
    public UserTypeModel toData(User.UserType userType) {
        UserTypeModel userTypeModel = new UserTypeModel();
        userTypeModel.id = userType.id;
        userTypeModel.code = userType.typeCode;
        userTypeModel.name = userType.typeName;
        return userTypeModel;
    }

    public List<User.UserType> toDomainList(List<UserTypeModel> list) {
        // A null list gives null rather than an empty list, while an empty list gives an empty
        // one. Each element is filled through its builder's userType and then built.
        if (list == null) {
            return null;
        }
        List<User.UserType> arrayList = new ArrayList(list.size());
        for (UserTypeModel userTypeModel : list) {
            User.UserType.UserTypeBuilder userTypeBuilder = new User.UserType.UserTypeBuilder();
            User.UserType userType = userTypeBuilder.userType;
            userType.id = userTypeModel.id;
            userType.typeName = userTypeModel.name;
            userType.typeCode = userTypeModel.code;
            arrayList.add(userTypeBuilder.build());
        }
        return arrayList;
    }
}
