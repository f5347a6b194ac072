/*
 * Parameter bag of identifier strings, an access key, an identity type, a timestamp and a data
 * payload. Instances come from BizParamBuilder, whose setters each store one value unchanged and
 * return the builder for chaining, or from the empty constructor, which leaves every field null or
 * 0. isValid then reports whether the required identifiers are present.
 */
package com.youku.multiscreen.mtop;

import android.text.TextUtils;

import java.io.Serializable;

public class CloudCastMtopBizParam implements Serializable {
    public String uuid;
    public String utdid;
    public String accsUtdid;
    public String appkey;
    public String accessKey;
    public String identityType;
    public long    timestamp;
    public String  data;

    public CloudCastMtopBizParam() {

    }

    public CloudCastMtopBizParam(BizParamBuilder builder) {
        this.uuid         =  builder.uuid;
        this.utdid        =  builder.utdid;
        this.accsUtdid    =  builder.accsUtdid;
        this.appkey       =  builder.appkey;
        this.accessKey    =  builder.accessKey;
        this.identityType =  builder.identityType;
        // The builder has no timestamp field, so every builder-made instance starts with timestamp
        // 0; any other value has to be assigned to the public field afterwards.
        this.timestamp    =  0;
        this.data         =  builder.data;
    }

    /**
     * True only when all five of uuid, utdid, accsUtdid, appkey and accessKey are non-null and
     * non-empty; identityType, data and timestamp are not checked, so an accessKey of "" makes the
     * instance invalid while a null data does not.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(utdid) && !TextUtils.isEmpty(accsUtdid) && !TextUtils.isEmpty(appkey) && !TextUtils.isEmpty(accessKey);
    }

    public static class BizParamBuilder {

        public String uuid;
        public String utdid;
        public String accsUtdid;
        public String appkey;
        public String accessKey;
        public String identityType;
        public String data;
        public BizParamBuilder setUuid(String value){
            uuid = value;
            return this;
        }

        public BizParamBuilder setUtdid(String value){
            utdid = value;
            return this;
        }

        public BizParamBuilder setAccsUtdid(String value){
            accsUtdid = value;
            return this;
        }

        public BizParamBuilder setAppkey(String value){
            appkey = value;
            return this;
        }

        public BizParamBuilder setAccessKey(String value){
            accessKey = value;
            return this;
        }

        public BizParamBuilder setData(String value){
            data = value;
            return this;
        }

        public BizParamBuilder setIdentityType(String value){
            identityType = value;
            return this;
        }

        public CloudCastMtopBizParam build() {
            return new CloudCastMtopBizParam(this);
        }
    }
}
