package cn.ixtanix.net.okhttp.request;

import cn.ixtanix.net.NetManager;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(appendParams(url, params), tag, params, headers);
    }

    /**
     * "u" with {a=1} gives "u?a=1"; a URL that already has a query gets "&a=1".
     */
    private static String appendParams(String url, Map<String, String> params) {
        String query = NetManager.buildUrl(params);
        if (url == null || query.isEmpty()) {
            return url;
        }
        return url.contains("?") ? url + "&" + query.substring(1) : url + query;
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }
}
