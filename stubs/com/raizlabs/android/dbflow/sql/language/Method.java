package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** Stand-in for DBFlow 4.x (not served): an SQL function over properties, such as COUNT. */
public class Method extends Property<Object> {

    public Method(String methodName, IProperty... properties) {
        super(null, NameAlias.rawBuilder(methodName + "(" + join(properties) + ")").build());
    }

    public static Method count(IProperty... properties) {
        return new Method("COUNT", properties);
    }

    private static String join(IProperty... properties) {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder builder = new StringBuilder();
        for (IProperty property : properties) {
            builder.append(builder.length() > 0 ? "," : "").append(property.getQuery());
        }
        return builder.toString();
    }
}
