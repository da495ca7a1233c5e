/*
 * Retrofit definition of the GET license call, parsed into EntitySCP.
 */
package com.pelretia.common;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LicenseApi {
    @GET("license")
    Call<EntitySCP> getLicense();
}
