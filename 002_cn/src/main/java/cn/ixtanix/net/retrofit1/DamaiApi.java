/*
 * Builds a Retrofit DamaiService over one shared OkHttpClient whose first interceptor rewrites
 * every request before it is sent. That interceptor replaces the headers with getTradeHeaderMap.
 * For GET it then folds the query string into a single encoded code parameter. For POST it merges
 * the login key into the JSON body and re-posts it as an encoded {"code": ...} object. The client
 * and Retrofit are built lazily on first use and then shared, while getDefault makes a new service
 * proxy on each call. A cookie jar attaches the user security key cookie to requests and ignores
 * cookies the server sets.
 */
package cn.ixtanix.net.retrofit1;

import android.util.Log;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.h5container.DamaiCookieManager;
import cn.ixtanix.net.Apn;
import cn.ixtanix.net.retrofit.DamaiApiHelper;
import cn.ixtanix.net.retrofit.DamaiGsonConvertFactory;
import cn.ixtanix.net.retrofit.DamaiHttpsHelper;
import cn.ixtanix.net.retrofit.RequestUtil;
import cn.ixtanix.security.AliSecurityHelper;
import cn.ixtanix.trade.newtradeorder.bean.createorder.BuyTaskDetailInfo;
import cn.ixtanix.trade.newtradeorder.bean.createorder.OrderRequestCoupon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class DamaiApi<T> {

    /**
     * Used only as the connect timeout; read and write timeouts stay at OkHttp's defaults.
     */
    public static final long DEFAULT_MILLISECONDS = 60000;//默认的超时时间

    /**
     * Content type of the rebuilt POST bodies.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    /**
     * Built on the first getOkhttpInst call and reused by every DamaiApi instance afterwards.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Created once from whichever client is passed first; its base URL and converters are fixed
     * from then on.
     */
    private static Retrofit retrofit;

    private DamaiService damaiService;

    /**
     * Added as the first application interceptor, so the logging interceptor after it sees the
     * rewritten request, not the one Retrofit built.
     */
    static Interceptor bodyInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = injectParams(chain.request());
            Request newRequest = builder.build();

            //记录请求的url
            String url = newRequest.url().toString();
            // Recorded before proceed, so the URL is kept even when the call itself throws.
            RequestUtil.getInstance().addRequestUrl(url);
            Response response = chain.proceed(newRequest);

            // 打印https证书的pin (plain HTTP responses carry no handshake)
            if (response.handshake() != null) {
                // Unlike the body logging, this pin logging runs regardless of isDebugable, once
                // per certificate in the peer chain.
                for (Certificate certificate : response.handshake().peerCertificates()) {
                    Log.d("DamaiCertificateFactory", "DamaiApi:url = " + newRequest.url() + "CertificatePinner.pin(certificate)" + CertificatePinner.pin(certificate));
                }
            }

            return response;
        }
    };

    /**
     * Each instance gets its own DamaiService proxy, but the client and Retrofit behind it are the
     * shared statics.
     */
    private DamaiApi() {
        //构造方法私有
        damaiService = getRetrofitInst(getOkhttpInst()).create(DamaiService.class);
    }

    private static OkHttpClient getOkhttpInst() {
        if (okHttpClient == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();

            // BODY logs full request and response bodies, including the rewritten code payloads;
            // NONE logs nothing through this interceptor.
            if (AppConfig.isDebugable()) {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            // 10 * 1024 * 1024 = 10,485,760 bytes in http_cache_api1 under the app cache dir. This
            // is separate from the per-host caches DamaiMapi uses.
            Cache cache = new Cache(new File(Globals.getApplication().getCacheDir(), "http_cache_api1"), 10 * 1024 * 1024);//10M
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                    .addInterceptor(bodyInterceptor)
                    .addInterceptor(logInterceptor)
                    .cache(cache)
                    .cookieJar(new CookieJar() {
                        // Cookies set by the server are dropped, so each request's cookies come
                        // only from loadForRequest.
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            // Read on every request, so a changed or cleared key applies to the
                            // next call without rebuilding the client.
                            String clientUserSecurityKey = DamaiCookieManager.getInstance().getUserSecurityKey();
                            List<Cookie> cookies = new ArrayList<Cookie>();
                            // A null or empty key yields an empty list, so no cookie is sent.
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
            Log.d("Damai_HTTPS", "build DamaiApi instance");
            // Checked only when the client is first built; a later change in this setting does not
            // reach the cached client.
            boolean httpsEnable = DamaiHttpsHelper.getSingleInstance().httpsEnabled();
            if (httpsEnable) {
                DamaiHttpsHelper.getSingleInstance().appendHttpsConfig(builder);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Builds the headers that injectParams installs on every request: three x-hm entries first,
     * then the Apn heads. Every value is URL-encoded, so a value of a b is sent as a+b.
     */
    public static Map<String, String> getTradeHeaderMap() {
        Map<String, String> headerMap = new HashMap<>();

        // If any call in this block throws, the remaining x-hm puts are skipped but the map is
        // still returned. For example, a failing getClientGUID leaves only source and version.
        try {
            int versionCode = AppChannelUtil.getVersionCode();
            headerMap.put("x-hm-source", URLEncoder.encode("10101", "UTF-8"));
            headerMap.put("x-hm-version", URLEncoder.encode(versionCode + "", "UTF-8"));
            headerMap.put("x-hm-clientGUID", URLEncoder.encode(DevicesUtil.getClientGUID(Globals.getApplication()) + "1", "UTF-8"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Map<String, String> apnMap = Apn.getHeads();
        // Apn entries go in after the x-hm ones, so an Apn key equal to one of them overwrites it.
        for (Map.Entry<String, String> entry : apnMap.entrySet()) {
            // 跳过空值和gzip
            String value = entry.getValue();
            if (StringUtil.isNullOrEmpty(value) || "gzip".equals(entry.getValue())) {
                continue;
            }
            // Each entry is encoded in its own try, so one failure drops only that header.
            try {
                headerMap.put(entry.getKey(), URLEncoder.encode(value, "UTF-8"));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        return headerMap;
    }


    /**
     * Rewrites a POST body. It reads the body, picks a type by URL, adds baseParamLoginkey when
     * the key is non-empty, serialises the result, passes it through encodeWhiteAliSecurity and
     * posts {"code": result}. The placeOrder test comes first, so a URL containing both placeOrder
     * and coupon/v4 uses BuyTaskDetailInfo. Any exception is caught and the builder is returned
     * untouched, so the original body is sent unchanged.
     */
    private static Request.Builder injectParamsByPost(Request request, String loginkey, Request.Builder builder) {

        Map<String, String> result = new HashMap<>();

        Buffer base = new Buffer();
        Buffer buffer = new Buffer();
        Gson gson = new Gson();

        Map<String, String> resBaseParamsMap = new HashMap<>();

        try {
            // A null body throws here and falls into the catch, leaving the request unchanged.
            request.body().writeTo(base);

            String json = base.readByteString().utf8();
            if (AppConfig.isDebugable()) {
                Log.e("======", json);
            }
            if (request.url().toString().contains("placeOrder")) {
                BuyTaskDetailInfo buyTaskDetailInfo = gson.fromJson(json, BuyTaskDetailInfo.class);
                if (!StringUtil.isNullOrEmpty(loginkey)) {
                    buyTaskDetailInfo.setBaseParamLoginkey(loginkey);
                }
                String last = gson.toJson(buyTaskDetailInfo);
                last = AliSecurityHelper.encodeWhiteAliSecurity(last);
                resBaseParamsMap.put("code", last);
            } else if (request.url().toString().contains("coupon/v4")) {
                OrderRequestCoupon orderRequestCoupon = gson.fromJson(json, OrderRequestCoupon.class);
                if (!StringUtil.isNullOrEmpty(loginkey)) {
                    orderRequestCoupon.setBaseParamLoginkey(loginkey);
                }
                String last = gson.toJson(orderRequestCoupon);
                last = AliSecurityHelper.encodeWhiteAliSecurity(last);
                resBaseParamsMap.put("code", last);
            } else {
                // Other bodies must be flat JSON objects; a nested object or array makes fromJson
                // throw, and the original body is kept. Example: {"a":"1"} with loginkey k becomes
                // {"a":"1","baseParamLoginkey":"k"} before encoding.
                Map<String, String> extraIdentify = new HashMap<>();
                if (!StringUtil.isNullOrEmpty(loginkey)) {
                    extraIdentify.put("baseParamLoginkey", loginkey);
                }
                Map<String, String> baseParamsMap = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                // Merged after parsing, so a baseParamLoginkey already in the body is replaced by
                // the stored key.
                baseParamsMap.putAll(extraIdentify);
                json = gson.toJson(baseParamsMap);
                json = AliSecurityHelper.encodeWhiteAliSecurity(json);
                resBaseParamsMap.clear();
                resBaseParamsMap.put("code", json);
            }

            // Wraps the encoded string as the only field, giving a body of the form
            // {"code":"..."}.
            json = gson.toJson(resBaseParamsMap);
            RequestBody encodeBody = RequestBody.create(MEDIA_TYPE,
                    json);
            // Writing into the buffer and recreating the body from its bytes gives the posted body
            // fixed contents and a known length.
            encodeBody.writeTo(buffer);
            RequestBody responseBody = RequestBody.create(MEDIA_TYPE,
                    buffer.readByteString());
            builder.post(responseBody);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both buffers are closed on every path, including when parsing fails.
            base.close();
            buffer.close();
        }


        return builder;
    }

    /**
     * Adds loginkey when it is non-empty, then replaces the whole query with one code parameter
     * holding the encoded, URL-encoded query. Example: for p?a=1 with key k, split[1] is
     * a=1&loginkey=k and the result is p?code=<encoded>.
     */
    private static String injectParamsByGet(String loginkey, HttpUrl.Builder urlBuilder) {
        if (!StringUtil.isNullOrEmpty(loginkey)) {
            urlBuilder.addQueryParameter("loginkey", loginkey);
        }

        String baseUrl = "";

        String[] split = urlBuilder.toString().trim().split("[?]");
        // With no query (possible only when loginkey was empty) or with more than one '?', the URL
        // is used as built, only trimmed.
        if (split.length == 2) {
            String result = AliSecurityHelper.encodeWhiteAliSecurity(split[1]);

            try {
                result = URLEncoder.encode(result, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            baseUrl = split[0] + "?code=" + result;
        } else {
            baseUrl = urlBuilder.toString().trim();
        }

        return baseUrl;
    }

    /**
     * Headers.of replaces every header the request carried, including any Retrofit added, with the
     * trade header map.
     */
    private static Request.Builder injectParams(Request originRequest) {
        Request.Builder builder = originRequest.newBuilder();

        builder.headers(Headers.of(getTradeHeaderMap()));

        //注入loginKey
        if ("GET".equals(originRequest.method())) {
            HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
            // The login key is read through DamaiShareperfence on every request, so a new login
            // applies to the next call.
            String loginKey = DamaiShareperfence.getLoginKey();
            String url = injectParamsByGet(loginKey, urlBuilder);
            builder.url(url);
        } else if ("POST".equals(originRequest.method())) {
            String loginKey = DamaiShareperfence.getLoginKey();
            builder = injectParamsByPost(originRequest, loginKey, builder);
        }

        // For methods other than GET and POST, only the header replacement applies; URL and body
        // stay as they were.
        return builder;
    }

    /**
     * Each call builds a new DamaiApi and service proxy over the shared client and Retrofit.
     */
    public static DamaiService getDefault() {
        DamaiApi<DamaiService> damaiApi = new DamaiApi<>();
        return damaiApi.damaiService;
    }

    /**
     * The okHttpClient argument is used only on the first call; later calls return the cached
     * Retrofit and ignore it.
     */
    private static Retrofit getRetrofitInst(OkHttpClient okHttpClient) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(DamaiGsonConvertFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(DamaiApiHelper.getDefaultUrl())
                    .build();
        }
        return retrofit;
    }

}
