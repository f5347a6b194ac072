/*
 * Builds a Retrofit instance for one host type on top of an OkHttp client. The client has
 * 60-second timeouts, a 10 MB per-host disk cache, cache and header interceptors, body logging in
 * debug builds and a cookie jar that sends the stored user security key. The constructor may add
 * the pinning hostname verifier from DamaiHttpsHelper. It then sets the Gson converter, the RxJava
 * adapter and the base URL from DamaiApiHelper. handleHostType turns the generic
 * MAI_TIAN_REST_HOST into its release or debug variant.
 */
package cn.ixtanix.net.retrofit;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import com.ralberel.utils.NetWorkUtil;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 简介：OKHttp+Retrofit+Rx封装类
 */

public class DamaiMapi {

    /**
     * The timeouts are in milliseconds: 60 * 1000 = 60,000 ms, one minute for each of connect,
     * read and write.
     */
    public static final int CONNECT_TIME_OUT = 60 * 1000;
    public static final int READ_TIME_OUT = 60 * 1000;
    public static final int WRITE_TIME_OUT = 60 * 1000;
    public static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static volatile SparseArray<DamaiMapi> mRetrofitManager = new SparseArray<>();

    /**
     * Assigned once, at the end of the constructor.
     */
    public Retrofit retrofit;


    protected DamaiMapi(int hostType) {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

        // Level.BODY logs the headers and full bodies of each request and response; NONE logs
        // nothing.
        if (AppConfig.isDebugable()) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in a per-host subdirectory of the app cache directory.
        Cache cache = new Cache(new File(Globals.getApplication().getCacheDir(), "http_cache_" + hostType), 10 * 1024 * 1024);


        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Application interceptors run in the order added. The cache rewrite sees the request
        // first and the final response last. The header interceptor comes next, and the logger
        // sits closest to the network, so it logs the headers added before it.
        builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                //添加缓存的拦截器
                .addInterceptor(mRewriteCacheControlInterceptor)
                //设置网络的拦截器，添加请求头等信息
                .addInterceptor(DamaiApiHeaderHelper.getHeaderInterceptor(hostType))
                // 日志
                .addInterceptor(logInterceptor)
                //设置缓存的路径和大小
                .cache(cache)
                .cookieJar(new CookieJar() {
                    // Cookies that arrive in responses are discarded, not stored.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // The cookie is built afresh for each request from the saved key; a null
                        // or empty key sends no cookie.
                        String sec = DamaiShareperfence.getUserSecurityKey();
                        List<Cookie> cookies = new ArrayList<Cookie>();
                        if (sec != null && !sec.equals("")) {
                            Cookie.Builder builder = new Cookie.Builder();
                            builder.domain("app.example");
                            builder.path("/");
                            builder.name("damai_cn_user");
                            builder.value(sec);
                            Cookie cookie = builder.build();
                            cookies.add(cookie);
                        }

                        return cookies;
                    }
                })
                ;

        Log.d(DamaiHttpsHelper.HTTPS_TAG, "build DamaiMapi instance");
        // The first getSingleInstance call also loads the bundled certificate.
        if (DamaiHttpsHelper.getSingleInstance().httpsEnabled())
            DamaiHttpsHelper.getSingleInstance().appendHttpsConfig(builder);

        OkHttpClient okHttpClient = builder.build();

        //创建Retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(DamaiGsonConvertFactory.create(new Gson()))//Gson转换器
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//RxJava适配器
                .baseUrl(DamaiApiHelper.getUrl(hostType))
                .build();
    }

    /**
     * Only MAI_TIAN_REST_HOST is remapped. Release builds always get 18. Debug builds get 18 when
     * the saved switch is the string "true", and 19 otherwise, including when it is empty. All
     * other codes pass through unchanged.
     */
    protected static int handleHostType(int hostType) {
        switch (hostType) {
            case DamaiHostType.MAI_TIAN_REST_HOST:
                if (AppConfig.isDebugable()) {
                    String switch_release = DamaiShareperfence.getSwitchHost();
                    if (!TextUtils.isEmpty(switch_release) && switch_release.equals("true")) {
                        hostType = DamaiHostType.MAI_TIAN_REST_HOST_RELEASE;
                    } else {
                        hostType = DamaiHostType.MAI_TIMN_REST_HOST_DEBUG;
                    }
                } else {
                    hostType = DamaiHostType.MAI_TIAN_REST_HOST_RELEASE;
                }
                break;
        }
        return hostType;
    }


    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Offline, the request is marked FORCE_CACHE, so OkHttp answers from the cache, or
            // with a 504 when nothing is stored.
            if (!NetWorkUtil.isNetConnected(Globals.getApplication())) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response originalResponse = chain.proceed(request);
            //错误的请求统计
            if (!originalResponse.isSuccessful()) {
                // Any unsuccessful response, including that 504, has its URL recorded under
                // RequestUtil's current page type.
                RequestUtil.getInstance().addRequestUrl(request.url().toString());
            }

            // Connectivity is checked again after the call, so this branch follows the state at
            // response time.
            if (NetWorkUtil.isNetConnected(Globals.getApplication())) {
                String cacheControl = originalResponse.cacheControl().toString();
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                // 60 * 60 * 24 * 2 = 172,800 seconds, which allows two days of staleness.
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 2)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    };


}
