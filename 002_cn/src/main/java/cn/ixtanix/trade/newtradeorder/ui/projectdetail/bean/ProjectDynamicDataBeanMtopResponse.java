/*
 * Builds an MtopRequest for one fixed API name at version 1.0 and declares nested holder types for
 * a reply. getMtopRequest converts the caller's string map into the request's data string with
 * ReflectUtil and sets the need-ecode option to false. It keeps no state, so each call returns a
 * new request.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import cn.ixtanix.common.net.mtop.AbsMtopRequest;
import cn.ixtanix.trade.newtradeorder.ui.buynow.bean.PerformPriceListResponse;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class ProjectDynamicDataBeanMtopResponse extends AbsMtopRequest {

    public static final String TAG = "PerformPriceListResponse";

    public MtopRequest getMtopRequest(Map<String, String> params) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.projectinfo");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(ReflectUtil.converMapToDataStr(params));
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

    /**
     * A reply envelope that extends BaseOutDo; its data field and getData override use the
     * ResultData type declared in PerformPriceListResponse, not the ResultData nested in this
     * class.
     */
    public static class PerformPriceListData extends BaseOutDo {

        public PerformPriceListResponse.ResultData data;

        public void setData(PerformPriceListResponse.ResultData data) {
            this.data = data;
        }

        @Override
        public PerformPriceListResponse.ResultData getData() {
            return data;
        }
    }
}
