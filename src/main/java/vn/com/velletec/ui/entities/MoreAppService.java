/*
 * Retrofit endpoint GET moreapp?id=appId, parsed into a MoreApp.
 */
package vn.com.velletec.ui.entities;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoreAppService {
    @GET("moreapp")
    Call<MoreApp> getMoreapp(@Query("id") String appId);
}
