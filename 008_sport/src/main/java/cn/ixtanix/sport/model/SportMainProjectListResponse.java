/*
 * Describes the mtop request for the project list and the response shape it expects.
 * getMtopRequest fills an MtopRequest with a fixed API name and version plus the caller's
 * parameters. TestData is the BaseOutDo whose data holds a single raw result string.
 */
package cn.ixtanix.sport.model;

import cn.ixtanix.common.net.mtop.AbsMtopRequest;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class SportMainProjectListResponse extends AbsMtopRequest {

    public static final String TAG = "GetTestData";

    public MtopRequest getMtopRequest(Map<String,String> map) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.projectlist");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        // The mtop ReflectUtil helper serializes the parameter map into the request's data string.
        request.setData(ReflectUtil.converMapToDataStr(map));
        return request;
    }


    public static class ResultData implements Serializable {
        public String result;

        public void setResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    public static class TestData extends BaseOutDo {
        public ResultData data;

        public void setData(ResultData data) {
            this.data = data;
        }

        @Override
        public ResultData getData() {
            return data;
        }

    }
}
