/*
 * Lazily builds one Retrofit client on the more_app_server base URL with a Gson converter, and
 * creates service proxies from it.
 */
package vn.com.velletec.ui.entities;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import vn.com.photoeditorsdk.R;
import vn.com.velletec.HdcmrApplication;

public class RetrofitBase {

    private static RetrofitBase sInstance;
    private final Retrofit mRetrofit;

    private RetrofitBase(String baseUrl) {
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static RetrofitBase getInstance() {
        if (sInstance == null) {
            // Needs HdcmrApplication.onCreate to have run; Retrofit also rejects a base URL that
            // does not end in a slash.
            sInstance = new RetrofitBase(HdcmrApplication.getInstance().getString(R.string.more_app_server));
        }
        return sInstance;
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
