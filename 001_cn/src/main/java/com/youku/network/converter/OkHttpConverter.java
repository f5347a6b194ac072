/*
 * Maps the app's request model onto OkHttp 3 requests and reads OkHttp responses back into a
 * YKResponse. The request body comes from, in priority order, a JSON string, a raw body entry, or
 * form-encoded params for any non-GET method. Params go into the URL query for GET, and for a POST
 * whose body is already taken by JSON or a body entry. Headers are copied, with User-Agent values
 * escaped through the base class. Responses are read fully into a byte array under a configured
 * size limit, and failures are recorded as YK error codes instead of being thrown.
 */
package com.youku.network.converter;

import android.text.TextUtils;

import com.youku.httpcommunication.Utils;
import com.youku.network.YKRequest;
import com.youku.network.YKResponse;
import com.youku.network.YkBodyEntry;
import com.youku.network.config.YKNetworkConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.ResponseBody;

/** 支持 OkHttp3 网络框架 **/ 

public class OkHttpConverter<I extends okhttp3.Request, O extends okhttp3.Response> extends BaseConverter<I, O> {


    @SuppressWarnings("unchecked")
    @Override
    public I requestConvert(YKRequest request) {
        return (I) buildRequest(request);
    }

    @Override
    public YKResponse responseConvert(O response) {
        return buildResponse(response);
    }

    /**
     * Convert okhttp 3.x library's Request object.
     */
    private okhttp3.Request buildRequest(YKRequest request) {
        String method = request.getMethod();
        Map<String, String> params = request.getParams();
        String contentEncoding = request.getCharset();
        String json = request.getJsonBody();
        YkBodyEntry bodyEntry = request.getBodyEntry();

        Headers okHttpRequestHeaders = createRequestHeaders(request.getHeaders());
        // formatUrl needs json and bodyEntry so that POST params go into the URL only when the
        // body is taken by JSON or raw bytes.
        String url = formatUrl(request.getUrl(), params, contentEncoding, method, json, bodyEntry);
        // create request body
        okhttp3.RequestBody okHttpRequestBody = null;
        // 首选json
        if(!TextUtils.isEmpty(json)) {
            okHttpRequestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("application/json; charset=" + contentEncoding), json);

        } else if (bodyEntry != null) {
            // The charset is appended to the entry's own content type, e.g. "text/plain" with
            // UTF-8 becomes "text/plain; charset=UTF-8".
            okHttpRequestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse(bodyEntry.contentType + "; charset=" + contentEncoding), bodyEntry.bytes);
        } else if("GET".equalsIgnoreCase(method) == false) {
            // 通常， GET 请求会把数据拼装到 URL 后面
            String encodedParams = Utils.encodeQueryParams(params, contentEncoding);
            // Reached only with no JSON and no body entry; here formatUrl left the params out of
            // the URL, so they are sent once, as the form body. A GET in this case keeps a null
            // body.
            okHttpRequestBody = okhttp3.RequestBody.create(
                    okhttp3.MediaType.parse("application/x-www-form-urlencoded; charset=" + contentEncoding),
                    encodedParams);
        }
        // Each request gets a random UUID tag, and headers are set only when at least one entry
        // was added.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .method(method, okHttpRequestBody)
                .tag(UUID.randomUUID().toString());

        if (okHttpRequestHeaders != null && okHttpRequestHeaders.size() > 0) {
            builder.headers(okHttpRequestHeaders);
        }

        return builder.build();
    }

    // GET 和部分比较特殊的POST 方法得数据，需要拼装在URL参数中
    private String formatUrl(String originalUrl, Map<String, String> params,
                             String contentEncoding, String method, String json, YkBodyEntry bodyEntry) {
        // The URL is returned unchanged when it is empty, when params are null or empty, when
        // encoding yields nothing, or when the method doesn't qualify.
        if (!TextUtils.isEmpty(originalUrl) && params != null && params.isEmpty() == false) {
            String encodedParams = Utils.encodeQueryParams(params, contentEncoding);
            if (!TextUtils.isEmpty(encodedParams)) {
                if ("GET".equalsIgnoreCase(method)
                        || ("POST".equalsIgnoreCase(method) && (!TextUtils.isEmpty(json) || bodyEntry != null))) {
                    StringBuilder urlBuilder = new StringBuilder(originalUrl);
                    // 如果原来的URL中已经带了参数
                    if (urlBuilder.indexOf("?") == -1) {
                        urlBuilder.append('?');
                    } else {
                        if (originalUrl.charAt(originalUrl.length() - 1) != '&') {
                            urlBuilder.append('&');
                        }
                    }
                    urlBuilder.append(encodedParams);
                    return urlBuilder.toString();
                }
            }
        }
        return originalUrl;
    }

    private Headers createRequestHeaders(Map<String, String> headers) {
        Headers okHttpHeaders = null;
        if (headers != null && headers.isEmpty() == false) {
            okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
            for(Map.Entry<String, String> entry : headers.entrySet()) {
                if(entry != null && com.alibaba.analytics.utils.u.c(entry.getKey())) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // The header name is matched case-insensitively; escaping keeps control and
                    // non-ASCII characters out, which OkHttp's Headers.Builder rejects.
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        value = getEncodedUA(value);
                    }

                    builder.add(key, value);
                }
            }// end of for

            // Returns null rather than an empty Headers when the map is null or empty;
            // buildRequest checks for both.
            okHttpHeaders = builder.build();
        }
        return okHttpHeaders;
    }

    /**
     * Convert okhttp 3.x library's Response object.
     */
    private YKResponse buildResponse(O response) {
        // The body and the headers are each read in their own try, so a failure in one still
        // leaves the other and the message set, with each recording its own error code and
        // throwable.
        YKResponse apiResponse = YKResponse.newInstance();
        apiResponse.setResponseCode(response.code());

        // build bytes
        try {
            buildResponseBody(apiResponse, response);
        } catch (Throwable e) {
            // never throw
            e.printStackTrace();
            apiResponse.setYkErrorCode(-3003);
            apiResponse.setError(e);
        }

        // build headers
        Headers responseHeaders = response.headers();
        if (responseHeaders != null) {
            try{
                Map<String, List<String>> headers = responseHeaders.toMultimap();

                apiResponse.setConnHeadFields(headers);
            } catch (Throwable e) {
                // never throw
                e.printStackTrace();
                apiResponse.setYkErrorCode(-3015);
                apiResponse.setError(e);
            }
        }

        apiResponse.setDesc(response.message());

        return apiResponse;
    }

    /**
     * 不直接返回response数据，返回byte数组
     */
    private void buildResponseBody(YKResponse apiResponse, okhttp3.Response response) throws Exception {
        InputStream inputStream = null;
        ResponseBody body = response.body();
        if (body != null) {
            // 拒绝下载超过限制的数据
            long limit = YKNetworkConfig.getOkhttpLengthLimit();
            // Rejects the response by its declared length before reading anything; the loop below
            // rechecks the bytes actually read, since the declared length can be unknown (-1).
            if(YKNetworkConfig.isOkhttpLengthLimit(body.contentLength(), limit)) {
                apiResponse.setYkErrorCode(-3016);
                body.close();
                return ;
            }

            ByteArrayOutputStream bao = null;
            boolean successBuildData = true;
            try {
                inputStream = body.byteStream();
                bao = new ByteArrayOutputStream();
                // Reads at most 2048 bytes per call, e.g. a 5000-byte body may arrive as 2048,
                // 2048 and 904.
                byte[] b = new byte[2048];
                long total = 0;
                int len = 0;
                while((len = inputStream.read(b)) != -1) {
                    bao.write(b, 0, len);
                    total += len;
                    // Passing the limit mid-stream stops reading and marks the read as failed, so
                    // the partial bytes are never stored.
                    if(YKNetworkConfig.isOkhttpLengthLimit(total, limit)) {
                        apiResponse.setYkErrorCode(-3016);
                        successBuildData = false;
                        break;
                    }
                }
            } catch (Exception e) {
                // Read errors are logged and rethrown so the outer -3003 handler records them.
                e.printStackTrace();
                throw e;
            } finally {
                // The stream and body are closed on every path, including the break and the
                // rethrow; close errors are only logged so they don't replace the original
                // outcome.
                try {
                    if(inputStream != null) {
                        inputStream.close();
                    }
                    body.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // 仅在完整读取后保存数据
            if (successBuildData) {
                apiResponse.setBytedata(bao.toByteArray());
            }
        }
    }







}
