/*
 * Builds the mtop request for a perform lookup and declares the types that hold its output:
 * PerformPriceListData wraps a ResultData whose single field keeps the result as a string.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.bean;

import cn.ixtanix.common.net.mtop.AbsMtopRequest;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class PerformPriceListResponse extends AbsMtopRequest {
    public static final String TAG = "PerformPriceListResponse";

    @Override
    public MtopRequest getMtopRequest(Map<String, String> mDataMap) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.project.getprojectperform");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        // The caller's map is turned into the request's data string; the API name and version
        // match the ones ProjectBuyNowPresenter uses on its mtop path.
        request.setData(ReflectUtil.converMapToDataStr(mDataMap));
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

    public static class PerformPriceListData extends BaseOutDo {
        public ResultData data;

        public void setData(ResultData data) {
            this.data = data;
        }

        /**
         * Returns the ResultData set through setData; it is null until setData has been called.
         */
        @Override
        public ResultData getData() {
            return this.data;
        }
    }

}
