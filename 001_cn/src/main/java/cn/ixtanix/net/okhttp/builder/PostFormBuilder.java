package cn.ixtanix.net.okhttp.builder;

import cn.ixtanix.net.okhttp.request.PostFormRequest;
import cn.ixtanix.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST whose parameters go into a form body.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers).build();
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
