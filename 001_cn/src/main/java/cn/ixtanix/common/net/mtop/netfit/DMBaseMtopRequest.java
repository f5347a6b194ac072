package cn.ixtanix.common.net.mtop.netfit;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;
import cn.ixtanix.net.Apn;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

/**
 * One mtop API call. A subclass names the API and its flags; its public fields are the call's
 * parameters. request() sends it off the main thread and returns the running call, so that the
 * caller can cancel it; the listener gets the answer on the main thread.
 */
public abstract class DMBaseMtopRequest {

    public enum HttpMethod {
        GET, POST
    }

    /** Whether a call that needs a session may open the login screen; the gateway stand-in has none. */
    private transient boolean mShowLoginUI = true;

    public abstract String getApiName();

    public abstract String getVersion();

    public abstract boolean getNeedEcode();

    public abstract boolean getNeedSession();

    public void showLoginUI(boolean show) {
        mShowLoginUI = show;
    }

    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    public Map<String, String> getHeaderMap() {
        return Apn.getCommonHeaderMap();
    }

    public MtopBusiness request(IRemoteListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName(getApiName());
        request.setVersion(getVersion());
        request.setNeedEcode(getNeedEcode());
        request.setNeedSession(getNeedSession());
        request.dataParams = buildDataParams();
        Mtop mtop = Mtop.instance("INNER", Globals.getApplication(), AppConfig.getTtid());
        MtopBusiness business = MtopBusiness.build(mtop, request, AppConfig.getTtid());
        setRequestData(business);
        business.reqMethod(getHttpMethod() == HttpMethod.POST ? MethodEnum.POST : MethodEnum.GET);
        business.headers(getHeaderMap());
        business.registerListener(listener);
        business.startRequest();
        return business;
    }

    /**
     * Serializes the data params into the request's JSON data.
     */
    public void setRequestData(MtopBusiness business) {
        if (business != null) {
            business.request.setData(ReflectUtil.converMapToDataStr(business.request.dataParams));
        }
    }

    /**
     * The subclasses' own non-static, non-transient fields that are set: text and numbers as their
     * text, other values as JSON. Example: id = 5 and name = null give {id=5}.
     */
    private Map<String, String> buildDataParams() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != null && c != DMBaseMtopRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value == null) {
                        continue;
                    }
                    boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean
                            || value instanceof Character;
                    params.put(field.getName(), plain ? String.valueOf(value) : JSON.toJSONString(value));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}
