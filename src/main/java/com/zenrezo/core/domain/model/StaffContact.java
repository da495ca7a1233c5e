/*
 * Interface with no methods; it only nests the Level enum for staff roles.
 */
package com.zenrezo.core.domain.model;

public interface StaffContact {

    enum Level {
        ADMINISTRATOR,
        CENTER_MANAGER,
        CRM_MANAGER,
        CRM_OPERATOR,
        OWNER,
        SHOP_OPERATOR
    }

}
