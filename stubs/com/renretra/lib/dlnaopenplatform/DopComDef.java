package com.renretra.lib.dlnaopenplatform;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Stand-in for the DLNA open platform SDK's common definitions (com.renretra.lib.dlnaopenplatform),
 * which is not here: a request to the TV's app, sent as JSON, and the TV's answer. Called members
 * only.
 */
public class DopComDef {

    public enum DopRespErrMsg {
        OK,
        UNKNOWN_API,
        INVALID_PARAM,
        INTERNAL_ERR,
    }

    /** The TV's answer: its error, and the business answer as JSON. */
    public static class DopResult {
        @JSONField(name = "errMsg")
        public DopRespErrMsg mErrMsg;
        @JSONField(name = "result")
        public String mResult;
    }

    /** A request: the API it calls and the least version the TV must offer, who calls, and how long to wait. */
    public static class BaseDopReq {
        public String DOP_API_NAME;
        public int DOP_VERSION = 1;
        public String DOP_CALLER;
        public String DOP_CALLER_VER;
        public int DOP_TIMEOUT = 10 * 1000;

        protected BaseDopReq(String apiName) {
            DOP_API_NAME = apiName;
        }

        /** Clears who calls; the sender fills it in again for each send. */
        public void initBaseProps() {
            DOP_CALLER = null;
            DOP_CALLER_VER = null;
        }

        @Override
        public String toString() {
            return com.alibaba.fastjson.JSON.toJSONString(this);
        }
    }
}
