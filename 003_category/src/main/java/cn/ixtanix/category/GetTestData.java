/*
 * Describes one mtop call that the activity's Rx case runs through request. getMtopRequest builds
 * a version 1.0 request with no ecode and the params map serialized as its data. TestData with
 * Objxx is the response shape that case parses into.
 */
package cn.ixtanix.category;

import cn.ixtanix.common.net.mtop.AbsMtopRequest;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class GetTestData extends AbsMtopRequest {
    public static final String TAG = "GetTestData";

    /**
     * Overrides getData with the narrower type Objxx, so callers read availableName without a
     * cast.
     */
    public static class TestData extends BaseOutDo {
        public Objxx data;

        @Override
        public Objxx getData() {
            return data;
        }
    }

    public static class Objxx {
        public String availableName;
    }

    @Override
    public MtopRequest getMtopRequest(Map<String, String> params) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.trip.common.changeRareWord2Pinyin");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(ReflectUtil.converMapToDataStr(params));
        return request;
    }
}
