package com.lanvatra.ddhb.net;

import android.text.TextUtils;

import com.lanvatra.ddhb.MyApplication;
import com.lanvatra.ddhb.net.observer.BaseObserver;
import com.lanvatra.ddhb.util.LoginUtils;
import com.lanvatra.ddhb.util.SpUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit singleton. The base URL is read from SpUtils (KEY_API_BASE_URL) on every createService,
 * and the Retrofit instance is rebuilt when that setting changes.
 */
public class RetrofitManager {
    /**
     * SpUtils key of the API base URL (must end with "/"); points the app at another server, e.g.
     * the stand-in server on this machine.
     */
    public static final String KEY_API_BASE_URL = "key_api_base_url";
    public static final String DEFAULT_BASE_URL = "https://app-api.example/";

    private static final int TIMEOUT_SECONDS = 15;

    private static volatile RetrofitManager sInstance;

    private final OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private String mBaseUrl;

    private RetrofitManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = LoginUtils.getToken();
                    // OkHttp rejects a null header value; without a token the server answers 401.
                    if (!TextUtils.isEmpty(token)) {
                        builder.header("token", token);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    private synchronized Retrofit getRetrofit() {
        String baseUrl = SpUtils.getString(MyApplication.getContext(), KEY_API_BASE_URL, DEFAULT_BASE_URL);
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return mRetrofit;
    }

    public <S> S createService(Class<S> service) {
        return getRetrofit().create(service);
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    public <T> Disposable request(Observable<T> observable, BaseObserver<T> observer) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }
}
