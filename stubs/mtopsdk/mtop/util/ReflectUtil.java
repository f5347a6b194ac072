// Stand-in for the mtop gateway SDK (mtopsdk.mtop.util.ReflectUtil): turns request parameters
// into the JSON "data" string of an mtop call.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class ReflectUtil {

    public static String converMapToDataStr(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "{}";
        }
        return JSON.toJSONString(map);
    }

    /**
     * Reads API_NAME, VERSION, NEED_ECODE and NEED_SESSION from the object and sends every other
     * non-static field as data.
     */
    public static MtopRequest convertToMtopRequest(IMTOPDataObject input) {
        MtopRequest request = new MtopRequest();
        Map<String, String> data = new LinkedHashMap<>();
        Class<?> c = input.getClass();
        while (c != null && c != Object.class) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    f.setAccessible(true);
                    String name = f.getName();
                    Object value = f.get(input);
                    if ("API_NAME".equals(name)) {
                        request.setApiName(String.valueOf(value));
                    } else if ("VERSION".equals(name)) {
                        request.setVersion(String.valueOf(value));
                    } else if ("NEED_ECODE".equals(name)) {
                        request.setNeedEcode(Boolean.TRUE.equals(value));
                    } else if ("NEED_SESSION".equals(name)) {
                        request.setNeedSession(Boolean.TRUE.equals(value));
                    } else if (!Modifier.isStatic(f.getModifiers()) && value != null && !data.containsKey(name)) {
                        data.put(name, value instanceof String ? (String) value : JSON.toJSONString(value));
                    }
                } catch (Exception e) {
                    // inaccessible field: not sent
                }
            }
            c = c.getSuperclass();
        }
        request.dataParams = data;
        request.setData(converMapToDataStr(data));
        return request;
    }
}
