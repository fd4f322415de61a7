/*
 * Retrofit API with one POST call that sends a CNIC as a query parameter and returns a Responsee.
 */
package com.zenneria.pak.sim.verification.Services;

import com.zenneria.pak.sim.verification.Model.Responsee;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Service
{

    /**
     * The leading slash resolves the path from the base URL's host root.
     */
    @POST("/android/sims-checker.php")
    public Call<Responsee> getData(@Query("CNIC") String cnic);

}
