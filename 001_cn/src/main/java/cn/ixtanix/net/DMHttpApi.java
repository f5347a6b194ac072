package cn.ixtanix.net;

import android.text.TextUtils;

import cn.ixtanix.common.Globals;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The classic GET with its status code, for DMHttpConnectionClassic.
 */
public class DMHttpApi {

    /**
     * Status and body of a GET. If the request fails and useCashedWhenEx is set, the cached body
     * of the URL comes back as 304 (not modified); without a cached body the failure is thrown.
     */
    public static DMHttpResultEntity getString(String url, boolean useCashedWhenEx) throws IOException {
        try {
            return HttpApi.request(url, true, getHeaderMap(false, null));
        } catch (IOException e) {
            if (useCashedWhenEx) {
                SDCardCacheEntity cached = DMHttpConnection.readCacheDirectly(url, Globals.getApplication());
                if (cached != null && !TextUtils.isEmpty(cached.data)) {
                    DMHttpResultEntity result = new DMHttpResultEntity();
                    result.resultCode = 304;
                    result.date = cached.data;
                    return result;
                }
            }
            throw e;
        }
    }

    /**
     * The client headers (Apn) with the given extra headers on top. With gzip false the
     * Accept-Encoding entry is left out, so OkHttp negotiates compression itself.
     */
    public static Map<String, String> getHeaderMap(boolean gzip, Map<String, String> extra) {
        Map<String, String> headers = new HashMap<>(Apn.getHeads());
        if (!gzip) {
            headers.remove("Accept-Encoding");
        }
        for (Map.Entry<String, String> entry : new HashMap<>(headers).entrySet()) {
            if (entry.getValue() == null || entry.getValue().length() == 0) {
                headers.remove(entry.getKey());
            }
        }
        if (extra != null) {
            headers.putAll(extra);
        }
        return headers;
    }
}
