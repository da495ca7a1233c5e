/*
 * Holds the REST client for staff contact remote work and has no other state.
 */
package com.zenrezo.core.data.datasource.staff_contact;

import com.zenrezo.core.data.rest.RestApiManager;

@SuppressWarnings("WeakerAccess")
public class StaffContactRemoteDeps {

    public RestApiManager restApi;

    public StaffContactRemoteDeps(RestApiManager restApi) {
        this.restApi = restApi;
    }
}
