// Stand-in for the mtop gateway SDK (mtopsdk.mtop.intf.MtopBuilder): sends one mtop call to the
// backend stand-in as "<method> /gw/<api>/<version>/" with the JSON data in the "data" parameter,
// and reads the gateway envelope back into an MtopResponse. A call that needs a session carries
// the signed-in user's login key (the app's session, SessionHelper) as the "x-sid" header.
package mtopsdk.mtop.intf;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import cn.ixtanix.backend.BackendSettings;
import cn.ixtanix.common.app.SessionHelper;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopBuilder {
    protected final Mtop mtop;
    public MtopRequest request;
    protected String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected final Map<String, String> headers = new HashMap<>();
    protected boolean wua;

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public MtopBuilder useWua() {
        this.wua = true;
        return this;
    }

    public MtopBuilder ttid(String ttid) {
        this.ttid = ttid;
        return this;
    }

    protected mtopsdk.mtop.common.MtopListener listener;

    public MtopBuilder addListener(mtopsdk.mtop.common.MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the call on a worker thread and tells the finish listener the response. */
    public mtopsdk.mtop.common.ApiID asyncRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = syncRequest();
                if (listener instanceof mtopsdk.mtop.common.MtopCallback.MtopFinishListener) {
                    ((mtopsdk.mtop.common.MtopCallback.MtopFinishListener) listener)
                            .onFinished(new mtopsdk.mtop.common.MtopFinishEvent(response), null);
                }
            }
        }, "mtop-async").start();
        return new mtopsdk.mtop.common.ApiID(this);
    }

    /** Blocks the calling thread until the backend answers. Never returns null. */
    public MtopResponse syncRequest() {
        String api = request.getApiName();
        String v = request.getVersion();
        MtopResponse response = new MtopResponse(api, v, null, null);
        HttpURLConnection conn = null;
        try {
            String data = request.getData() == null ? "{}" : request.getData();
            String query = "data=" + URLEncoder.encode(data, "UTF-8");
            String url = BackendSettings.baseUrl() + "/gw/" + api + "/" + v + "/";
            if (method == MethodEnum.GET) {
                url += "?" + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method.getMethod());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            String sid = request.isNeedSession() ? SessionHelper.getLoginKey() : null;
            if (sid != null && !sid.isEmpty()) {
                conn.setRequestProperty("x-sid", sid);
            } else if (SessionHelper.getLoginKey() != null && !SessionHelper.getLoginKey().isEmpty()) {
                // a signed-in app's other calls carry its session too, without requiring one
                conn.setRequestProperty("x-session", SessionHelper.getLoginKey());
            }
            if (ttid != null) {
                conn.setRequestProperty("x-ttid", ttid);
            }
            if (mtop.getLongitude() != null) {
                conn.setRequestProperty("x-location", mtop.getLongitude() + "," + mtop.getLatitude());
            }
            if (method == MethodEnum.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            response.setResponseCode(code);
            response.setHeaderFields(conn.getHeaderFields());
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = readAll(in);
            response.setBytedata(body);
            readEnvelope(response, body, code);
        } catch (Exception e) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg("网络竟然崩溃了");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static void readEnvelope(MtopResponse response, byte[] body, int httpCode) {
        String retCode = null;
        String retMsg = null;
        try {
            JSONObject json = new JSONObject(new String(body, "UTF-8"));
            JSONArray ret = json.optJSONArray("ret");
            if (ret != null && ret.length() > 0) {
                String[] rets = new String[ret.length()];
                for (int i = 0; i < rets.length; i++) {
                    rets[i] = ret.optString(i);
                }
                response.setRet(rets);
                String[] parts = rets[0].split("::", 2);
                retCode = parts[0];
                retMsg = parts.length > 1 ? parts[1] : "";
            }
        } catch (Exception e) {
            // not an envelope: the HTTP status decides below
        }
        if (retCode == null) {
            retCode = httpCode >= 500 ? "FAIL_SYS_SERVICE_INNER_FAULT" : "FAIL_SYS_HTTP_" + httpCode;
            retMsg = "服务竟然出错了";
        }
        response.setRetCode(retCode);
        response.setRetMsg(retMsg);
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
