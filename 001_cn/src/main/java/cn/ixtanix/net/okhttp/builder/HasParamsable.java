/*
 * Lets a request builder take its parameters as a whole map or as one pair.
 */
package cn.ixtanix.net.okhttp.builder;

import java.util.Map;

public interface HasParamsable
{
    public abstract OkHttpRequestBuilder params(Map<String, String> params);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
}
