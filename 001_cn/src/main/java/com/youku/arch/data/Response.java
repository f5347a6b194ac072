/*
 * Holds the outcome of one data request: its raw text, return code and message, source, cache tag,
 * id and timestamp, plus a JSON form of the raw text. Instances are usually built through the
 * nested Builder, whose values the constructor copies once. The JSON form is either supplied up
 * front or parsed from the raw text on first request. Success is judged only from the return code,
 * using the mtop error constants.
 */
package com.youku.arch.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;

import mtopsdk.mtop.util.ErrorConstant;

public class Response implements IResponse {
    private long id;
    private String cacheTag;
    private long timestamp;
    private String rawData;
    private String source;
    private String retCode;
    private String retMessage;
    private JSONObject jsonObject;

    /**
     * If the builder has no JSON object, the field stays null and getJsonObject parses the raw
     * text later.
     */
    public Response(Builder builder) {
        this.id = builder.mId;
        this.timestamp = builder.mTimestamp;
        this.rawData = builder.mRawData;
        this.cacheTag = builder.mCacheTag;
        this.source = builder.mSource;
        this.retCode = builder.mRetCode;
        this.retMessage = builder.mRetMessage;
        if (builder.mJsonObject != null) {
            this.jsonObject = builder.mJsonObject;
        }
    }

    public long getId() {
        return this.id;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getRawData() {
        return this.rawData;
    }

    /**
     * Replacing the raw text does not clear a JSON object already parsed or set, so getJsonObject
     * can go on returning the older content.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public String getRetCode() {
        return this.retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return this.retMessage;
    }

    /**
     * Parses the raw text at most once and caches the result; the lock keeps two callers from
     * parsing at the same time. When the raw text is null or empty, this returns null and tries
     * again on the next call.
     */
    public synchronized JSONObject getJsonObject() {
        if (this.jsonObject == null) {
            if (!TextUtils.isEmpty(this.rawData)) {
                this.jsonObject = JSON.parseObject(this.rawData);
            }
        }
        return this.jsonObject;
    }

    /**
     * Sets the JSON form directly without touching the raw text, so the two can differ afterwards.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Depends entirely on retCode; the message and the data play no part.
     */
    public boolean isSuccess() {
        return ErrorConstant.isSuccess(this.retCode);
    }

    public static class Builder {
        private long mId;
        /**
         * Defaults to the time the Builder was created, not the time build is called.
         * SerialLocalDataLoader compares this value to decide which response is newer.
         */
        private long mTimestamp = System.currentTimeMillis();
        private String mCacheTag;
        private String mRawData;
        private String mSource;
        private String mRetCode;
        private String mRetMessage;
        private JSONObject mJsonObject;

        public Builder setId(long id) {
            this.mId = id;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.mTimestamp = timestamp;
            return this;
        }

        public Builder setRawData(String rawData) {
            this.mRawData = rawData;
            return this;
        }

        public Builder setSource(String source) {
            this.mSource = source;
            return this;
        }

        public Builder setRetCode(String retCode) {
            this.mRetCode = retCode;
            return this;
        }

        public Builder setRetMessage(String retMessage) {
            this.mRetMessage = retMessage;
            return this;
        }

        public Builder setJsonObject(JSONObject jsonObject) {
            this.mJsonObject = jsonObject;
            return this;
        }

        public Builder setCacheTag(String cacheTag) {
            this.mCacheTag = cacheTag;
            return this;
        }

        public Response build() {
            return new Response(this);
        }
    }
}
