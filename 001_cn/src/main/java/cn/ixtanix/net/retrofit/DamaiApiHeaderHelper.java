package cn.ixtanix.net.retrofit;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.net.Apn;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The header interceptor of DamaiMapi's clients: every request carries the client headers (Apn,
 * URL-encoded so they stay ASCII), and a GET on the MAPI-style hosts also carries the login key.
 */
public class DamaiApiHeaderHelper {

    public static Interceptor getHeaderInterceptor(final int hostType) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                for (Map.Entry<String, String> entry : Apn.getHeads().entrySet()) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value) && !"gzip".equals(value)) {
                        builder.header(entry.getKey(), URLEncoder.encode(value, "UTF-8"));
                    }
                }
                String loginKey = DamaiShareperfence.getLoginKey();
                if ("GET".equals(original.method()) && hostType != DamaiHostType.GW_HOST
                        && !TextUtils.isEmpty(loginKey) && original.url().queryParameter("loginkey") == null) {
                    HttpUrl url = original.url().newBuilder().addQueryParameter("loginkey", loginKey).build();
                    builder.url(url);
                }
                return chain.proceed(builder.build());
            }
        };
    }
}
