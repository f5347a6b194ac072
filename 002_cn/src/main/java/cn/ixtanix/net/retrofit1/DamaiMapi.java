/*
 * Keeps one Retrofit DamaiService per mapped host type, each with its own OkHttpClient, disk cache
 * and base URL. getDefault first maps the host type through handleHostType. It then builds and
 * stores an instance for that key on first use and returns its service from then on. Every client
 * runs a cache-control interceptor, the per-host header interceptor and a logging interceptor, in
 * that order, and attaches the user security key cookie to requests.
 */
package cn.ixtanix.net.retrofit1;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import com.ralberel.utils.NetWorkUtil;
import cn.ixtanix.h5container.DamaiCookieManager;
import cn.ixtanix.net.retrofit.DamaiApiHeaderHelper;
import cn.ixtanix.net.retrofit.DamaiApiHelper;
import cn.ixtanix.net.retrofit.DamaiGsonConvertFactory;
import cn.ixtanix.net.retrofit.DamaiHttpsHelper;
import cn.ixtanix.net.retrofit.RequestUtil;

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

public class DamaiMapi {
    /**
     * 60 * 1000 = 60,000 ms, so connect, read and write each allow 60 seconds.
     */
    public static final int CONNECT_TIME_OUT = 60 * 1000;  //ms
    public static final int READ_TIME_OUT = 60 * 1000;
    public static final int WRITE_TIME_OUT = 60 * 1000;  //ms
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Keyed by the mapped host type. Entries are never removed in this class, so each instance
     * lasts for the rest of the process.
     */
    private static volatile SparseArray<DamaiMapi> mRetrofitManager = new SparseArray<>();
    /**
     * Its base URL is fixed to the host type given to the constructor.
     */
    public Retrofit retrofit;
    private DamaiService damaiService;

    //缓冲数据 拦截器
    private final Interceptor mRewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // With no network the request is forced to the cache. If nothing usable is cached,
            // OkHttp answers 504, which the check below records as a failed URL.
            Request request = chain.request();
            if (!NetWorkUtil.isNetConnected(Globals.getApplication())) {
                // 无网络情况下使用缓存数据(或缓冲数据)，强制使用缓存
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            Response originalResponse = chain.proceed(request);


            // Only unsuccessful responses are recorded here, whereas DamaiApi records every URL.
            if (!originalResponse.isSuccessful()) {
                String url = request.url().toString();
                RequestUtil.getInstance().addRequestUrl(url);
            }

            //有网络情况下的处理
            Response response = null;
            // Connectivity is checked again after the call, so this branch follows the state at
            // that moment, not the one before the request.
            if (NetWorkUtil.isNetConnected(Globals.getApplication())) {
                //拿响应头的Cache-Control来覆盖当前Cache-Control
                String cacheControl = originalResponse.cacheControl().toString();
                response = originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                //没网络时缓存最多可过期2天
                int maxStaleByDay = 60 * 60 * 24 * 2;
                // 60 * 60 * 24 * 2 = 172,800 seconds of allowed staleness.
                response = originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStaleByDay)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        }
    };

    /**
     * Instances come from getDefault, which passes the host type already mapped by handleHostType.
     */
    protected DamaiMapi(int hostType) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

        if (AppConfig.isDebugable()) {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // Each host type gets its own 10 MB directory; for example, 18 uses http_cache1_18. Caches
        // are therefore not shared between hosts or with DamaiApi.
        Cache cache = new Cache(new File(Globals.getApplication().getCacheDir(), "http_cache1_" + hostType), 10 * 1024 * 1024);//10M
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger sees the request after the cache and
        // header interceptors have changed it.
        builder.readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(mRewriteCacheControlInterceptor)
                .addInterceptor(DamaiApiHeaderHelper.getHeaderInterceptor(hostType))
                .addInterceptor(logInterceptor)
                .cache(cache)
                .cookieJar(new CookieJar() {
                    // Cookies set by the server are dropped; requests carry only what
                    // loadForRequest builds.
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Read per request; a null or empty key sends no cookie.
                        String clientUserSecurityKey = DamaiCookieManager.getInstance().getUserSecurityKey();
                        List<Cookie> cookies = new ArrayList<Cookie>();
                        if (null != clientUserSecurityKey && !clientUserSecurityKey.equals("")) {
                            Cookie.Builder cookieBuilder = new Cookie.Builder();
                            cookieBuilder.domain("ticketing.example");
                            cookieBuilder.path("/");
                            cookieBuilder.name("damai_cn_user");
                            cookieBuilder.value(clientUserSecurityKey);


                            Cookie cookie = cookieBuilder.build();
                            cookies.add(cookie);
                        }
                        return cookies;
                    }
                });

        Log.d("Damai_HTTPS", "build DamaiMapi instance");
        boolean httpsEnable = DamaiHttpsHelper.getSingleInstance().httpsEnabled();
        // Read at construction, so each host instance keeps the HTTPS setting it was built with.
        if (httpsEnable) {
            DamaiHttpsHelper.getSingleInstance().appendHttpsConfig(builder);
        }
        OkHttpClient okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(DamaiGsonConvertFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(DamaiApiHelper.getUrl(hostType))
                .build();
        damaiService = retrofit.create(DamaiService.class);
    }

    /**
     * Every map access holds the class lock, which also stops two threads from building the same
     * host type.
     */
    public static synchronized DamaiService getDefault(int hostType) {
        // Mapping first means 17 shares the instance of 18 or 19 rather than getting its own.
        int handleHostType = handleHostType(hostType);
        DamaiMapi retrofitManager = mRetrofitManager.get(handleHostType);

        if (retrofitManager == null) {
            synchronized (DamaiMapi.class) {
                retrofitManager = mRetrofitManager.get(handleHostType);
                if (retrofitManager == null) {
                    retrofitManager = new DamaiMapi(handleHostType);
                    mRetrofitManager.put(handleHostType, retrofitManager);
                }
            }
        }
        return retrofitManager.damaiService;
    }


    // 短链host按调试开关映射到具体环境
    protected static int handleHostType(int hostType) {
        // Only 17 is remapped. Release builds always get 18. Debug builds get 18 when
        // getSwitchHost returns "true", and 19 otherwise, including for null or empty. Example: a
        // debug build with switch "false" maps 17 to 19, while any other input such as 5 returns
        // 5.
        if (hostType == 17) {
            if (AppConfig.isDebugable()) {
                String switch_release = DamaiShareperfence.getSwitchHost();
                if (!TextUtils.isEmpty(switch_release) && switch_release.equals("true")) {
                    hostType = 18;
                } else {
                    hostType = 19;
                }
            } else {
                hostType = 18;
            }
        }
        return hostType;
    }

}
