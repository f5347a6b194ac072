// Stand-in for the real-person verification SDK's gateway helper (com.alibaba.security.rp.utils,
// outside code): one mtop call with the given data, through the gateway SDK stand-in.
package com.alibaba.security.rp.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopHelper {
    public static MtopResponse callMtopSync(Context context, String api, String version, boolean needSession, Map<String, String> data) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(needSession);
        request.setData(JSON.toJSONString(data));
        return Mtop.instance(context).build(request, null).syncRequest();
    }
}
