/*
 * Builds one shared OkHttpClient and Retrofit pair on first use, and rewrites every outgoing
 * request in an interceptor before it is sent. injectParams first replaces all request headers
 * with getTradeHeaderMap. It then reads the stored login key and passes the request to either the
 * GET or the POST rewrite. Both rewrites run the parameters through
 * AliSecurityHelper.encodeWhiteAliSecurity and send the result as a single "code" value. The
 * client supplies a cookie from the stored user security key, stores no server cookies, caches
 * responses on disk, and logs a pin for each peer certificate.
 */
package cn.ixtanix.net.retrofit;

import android.util.Log;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.app.AppChannelUtil;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.util.DevicesUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.net.Apn;
import cn.ixtanix.security.AliSecurityHelper;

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
import okhttp3.Handshake;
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
     * Created on the first call to getOkhttpInst and reused by every later call, so settings read
     * at creation (debug flag, HTTPS helper) are fixed for the process.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    /**
     * 60000 ms is 60 seconds, used for the connect, read and write timeouts alike.
     */
    public static final long DEFAULT_MILLISECONDS = 60000;

    /**
     * Content type of every rewritten POST body.
     */
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Added before the logging interceptor, so the body log and the URL recorded in RequestUtil
     * both show the rewritten request, not the one Retrofit built.
     */
    static Interceptor bodyInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = injectParams(chain.request()).build();
            // Records the rewritten URL, so for a GET this is the "?code=..." form.
            RequestUtil.getInstance().addRequestUrl(request.url().toString());
            Response response = chain.proceed(request);
            Handshake handshake = response.handshake();
            // plain HTTP responses carry no TLS handshake
            if (handshake != null) {
                // CertificatePinner.pin gives the "sha256/..." pin string of each certificate in
                // the peer chain, one log line per certificate.
                for (Certificate certificate : handshake.peerCertificates()) {
                    Log.d("DamaiCertificateFactory", "DamaiApi:url = " + request.url() + "CertificatePinner.pin("
                        + "certificate)" + CertificatePinner.pin(certificate));
                }
            }
            return response;
        }
    };

    /**
     * Adds three fixed x-hm headers, then every Apn head, all URL-encoded as UTF-8. Apn entries
     * are put last, so one with the same key overwrites a fixed header. If encoding throws inside
     * the first block, the rest of that block is skipped but the Apn heads are still added.
     */
    public static Map<String, String> getTradeHeaderMap() {
        Map<String, String> params = new HashMap<>();
        try {
            int versionCode = AppChannelUtil.getVersionCode();
            params.put("x-hm-source", URLEncoder.encode("10101", "UTF-8"));
            params.put("x-hm-version", URLEncoder.encode(versionCode + "", "UTF-8"));
            params.put("x-hm-clientGUID",
                URLEncoder.encode(DevicesUtil.getClientGUID(Globals.getApplication()) + "1", "UTF-8"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Map<String, String> headMap = Apn.getHeads();
        for (Map.Entry<String, String> entry : headMap.entrySet()) {
            String s = entry.getValue();
            // Skips heads with a null or empty value, and heads whose value is exactly "gzip"
            // (case-sensitive).
            if (!StringUtil.isNullOrEmpty(s) && !"gzip".equals(entry.getValue())) {
                try {
                    params.put(entry.getKey(), URLEncoder.encode(s, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * Reads the original body as UTF-8 JSON into a flat string map and adds the login key as
     * "baseParamLoginkey". It encodes the map's JSON and posts {"code":"<encoded>"}. For example,
     * {"a":"1"} with key k encodes {"a":"1","baseParamLoginkey":"k"}. Any exception (no body,
     * nested or non-object JSON) is only printed. Because builder.post is then never reached, the
     * request keeps its original body.
     */
    private static Request.Builder injectParamsByPost(Request original, String loginkey, Request.Builder builder) {
        Map<String, String> params = new HashMap<>();
        Buffer buffer = new Buffer();
        Buffer aliBodyResult = new Buffer();
        Gson gson = new Gson();
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            original.body().writeTo(buffer);
            // readByteString drains the buffer, so the body bytes are read exactly once here.
            String result = buffer.readByteString().utf8();
            if (AppConfig.isDebugable()) {
                Log.e("======", result);
            }

            Map<String, String> baseParamsMap = gson.fromJson(result, new TypeToken<Map<String, String>>() {
            }.getType());
            if (!StringUtil.isNullOrEmpty(loginkey)) {
                baseParamsMap.put("baseParamLoginkey", loginkey);
            }
            resultMap.put("code", AliSecurityHelper.encodeWhiteAliSecurity(gson.toJson(baseParamsMap)));
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE, gson.toJson(resultMap));
            // The new body is written to a second buffer and wrapped again from its bytes, giving
            // the same content as a byte-string body.
            requestBody.writeTo(aliBodyResult);
            builder.post(RequestBody.create(MEDIA_TYPE, aliBodyResult.readByteString()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
            aliBodyResult.close();
        }
        return builder;
    }

    private static String injectParamsByGet(String loginkey, HttpUrl.Builder httpUrlBuilder) {

        if (!StringUtil.isNullOrEmpty(loginkey)) {
            httpUrlBuilder.addQueryParameter("loginkey", loginkey);
        }
        String[] path = httpUrlBuilder.toString().trim().split("[?]");
        String s;
        if (path.length == 2) {
            String result = AliSecurityHelper.encodeWhiteAliSecurity(path[1]);
            try {
                // URL-encodes the encoded text so that characters such as '&' or '=' in it cannot
                // split the "code" value.
                result = URLEncoder.encode(result, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            s = path[0] + "?code=" + result;
        } else {
            s = httpUrlBuilder.toString().trim();
        }
        return s;
    }

    /**
     * builder.headers replaces every header the original request had. The login key is read on
     * each call, so a new login applies from the next request. Methods other than GET and POST
     * keep their URL and body and only get the new headers.
     */
    private static Request.Builder injectParams(Request original) {
        Request.Builder builder = original.newBuilder();
        Headers headers = Headers.of(getTradeHeaderMap());
        builder.headers(headers);
        String loginkey = DamaiShareperfence.getLoginKey();
        if ("GET".equals(original.method())) {
            builder.url(injectParamsByGet(loginkey, original.url().newBuilder()));
        } else if ("POST".equals(original.method())) {
            builder = injectParamsByPost(original, loginkey, builder);
        }
        return builder;
    }

    /**
     * Has no instance state; constructing it only forces creation of the shared client and
     * Retrofit instance.
     */
    private DamaiApi() {
        getRetrofitInst(getOkhttpInst());
    }

    /**
     * Built once; later calls ignore the argument and return the first instance. The base URL is
     * whatever DamaiApiHelper.getDefaultUrl returns at that first build.
     */
    private static Retrofit getRetrofitInst(OkHttpClient okHttpClient) {
        if (retrofit == null) {
            retrofit =
                new Retrofit.Builder().client(okHttpClient).addConverterFactory(DamaiGsonConvertFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(DamaiApiHelper.getDefaultUrl())
                    .build();

        }
        return retrofit;
    }

    /**
     * Debug builds log full bodies and release builds log nothing. The response cache is 10 * 1024
     * * 1024 bytes = 10 MiB in its own folder of the app cache directory.
     */
    private static OkHttpClient getOkhttpInst() {
        if (okHttpClient == null) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            if (AppConfig.isDebugable()) {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            }
            Cache cache = new Cache(new File(Globals.getApplication().getCacheDir(), "http_cache_api"), 10 * 1024 * 1024);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // saveFromResponse keeps nothing, so server Set-Cookie headers are dropped.
            // loadForRequest returns at most one cookie, "damai_cn_user" for domain ixtanix.cn and
            // path "/", and an empty list while no security key is stored. The key is read again
            // for every request.
            builder.cookieJar(new CookieJar() {
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                }

                public List<Cookie> loadForRequest(HttpUrl url) {
                    String tmpValue = DamaiShareperfence.getUserSecurityKey();
                    List<Cookie> list = new ArrayList<Cookie>();
                    if (tmpValue != null && !tmpValue.equals("")) {
                        Cookie.Builder cookieBuilder = new Cookie.Builder();
                        cookieBuilder.domain("ixtanix.cn");
                        cookieBuilder.path("/");
                        cookieBuilder.name("damai_cn_user");
                        cookieBuilder.value(tmpValue);
                        Cookie cookie = cookieBuilder.build();
                        list.add(cookie);
                    }
                    return list;
                }
            }).connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS).addInterceptor(bodyInterceptor)
                .addInterceptor(logInterceptor).cache(cache);
            Log.d("Damai_HTTPS", "build DamaiApi instance");
            // HTTPS settings are appended to the builder before build, so they apply to the one
            // shared client; the enabled flag is checked only at that creation.
            if (DamaiHttpsHelper.getSingleInstance().httpsEnabled()) {
                DamaiHttpsHelper.getSingleInstance().appendHttpsConfig(builder);
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

}
