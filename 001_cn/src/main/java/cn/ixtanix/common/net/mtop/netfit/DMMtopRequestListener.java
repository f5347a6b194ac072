package cn.ixtanix.common.net.mtop.netfit;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Receives one DMBaseMtopRequest answer on the main thread: the envelope's "data" object parsed
 * into T, or onFail with the gateway's ret code and message. A "data" that carries a non-empty
 * errorCode is a business failure and goes to onFail as well.
 */
public abstract class DMMtopRequestListener<T> implements IRemoteBaseListener {

    public static final String PARSE_ERROR_CODE = "";
    public static final String PARSE_ERROR_MSG = "解析错误";

    protected Class<T> clazz;

    public DMMtopRequestListener(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onSuccess(T data);

    public abstract void onFail(String code, String msg);

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object context) {
        JSONObject data;
        try {
            JSONObject body = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
            data = body == null ? null : body.getJSONObject("data");
        } catch (Exception e) {
            onFail(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
            return;
        }
        if (data != null && !TextUtils.isEmpty(data.getString("errorCode"))) {
            onFail(data.getString("errorCode"), data.getString("errorMsg"));
            return;
        }
        T result;
        try {
            result = parse(data);
        } catch (Exception e) {
            onFail(PARSE_ERROR_CODE, PARSE_ERROR_MSG);
            return;
        }
        onSuccess(result);
    }

    /**
     * The envelope's data object as T (null data gives null).
     */
    protected T parse(JSONObject data) {
        if (data == null || clazz == null) {
            return null;
        }
        return JSON.toJavaObject(data, clazz);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        onFail(response == null ? "" : response.getRetCode(), response == null ? "" : response.getRetMsg());
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        onError(requestType, response, context);
    }
}
