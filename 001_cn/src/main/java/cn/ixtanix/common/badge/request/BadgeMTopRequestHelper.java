package cn.ixtanix.common.badge.request;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.Globals;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * The red-dot requests: query the nodes' counts, and mark nodes read. The node ids go as a JSON
 * array in "nodeIds"; the answer's data holds the nodes.
 */
public class BadgeMTopRequestHelper {
    public static final String API_QUERY = "mtop.damai.wireless.badge.query";
    public static final String API_MARK = "mtop.damai.wireless.badge.mark";

    public void query(String nodeIdsJson, BadgeMTopCallback callback) {
        request(API_QUERY, nodeIdsJson, BadgeQueryMtop.Response.class, callback);
    }

    public void mark(String nodeIdsJson, BadgeMTopCallback callback) {
        request(API_MARK, nodeIdsJson, BadgeMarkMtop.Response.class, callback);
    }

    private void request(String api, String nodeIdsJson, Class<? extends BaseOutDo> responseClass, final BadgeMTopCallback callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion("1.0");
        request.setNeedEcode(false);
        Map<String, String> params = new HashMap<>();
        params.put("nodeIds", nodeIdsJson);
        request.dataParams = params;
        request.setData(com.alibaba.fastjson.JSON.toJSONString(params));
        Mtop mtop = Mtop.instance("INNER", Globals.getApplication(), AppConfig.getTtid());
        MtopBusiness.build(mtop, request, AppConfig.getTtid()).registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object context) {
                if (callback != null) {
                    callback.success(pojo != null ? pojo.getData() : null);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                if (callback != null) {
                    callback.failed(response.getRetCode(), response.getRetMsg());
                }
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                onError(requestType, response, context);
            }
        }).startRequest(responseClass);
    }
}
