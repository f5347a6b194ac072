package cn.ixtanix.common.net.mtop.netfit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * For the APIs that wrap their answer once more as {"data":{"result": ...}}: T is read from
 * data.result, which may be a JSON object or JSON text.
 */
public abstract class DMMtopResultRequestListener<T> extends DMMtopRequestListener<T> {

    public DMMtopResultRequestListener(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected T parse(JSONObject data) {
        if (data == null || clazz == null) {
            return null;
        }
        Object result = data.get("result");
        if (result == null) {
            return null;
        }
        if (result instanceof String) {
            return JSON.parseObject((String) result, clazz);
        }
        return JSON.toJavaObject((JSONObject) JSON.toJSON(result), clazz);
    }
}
