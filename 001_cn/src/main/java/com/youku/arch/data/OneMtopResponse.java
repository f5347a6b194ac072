/*
 * Wraps a base Response with two extra values, an int response code and a String mapping code, and
 * exposes them through IMtopResponse. The values are collected on the nested Builder, copied into
 * the response when build() runs, and can still be changed afterwards through the setters. Every
 * method except the constructor first asks AndroidInstantRuntime.support whether the static
 * $ipChange handles that method's key. If it does, the call goes to ipc$dispatch and its result is
 * returned instead of running the local body.
 */
package com.youku.arch.data;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.io.IMtopResponse;

public class OneMtopResponse extends Response implements IMtopResponse {

    /**
     * Static and shared by all instances; each accessor passes it to AndroidInstantRuntime.support
     * before touching its own fields.
     */
    private static transient IpChange $ipChange;

    private int mResponseCode;
    private String mMappingCode;


    /**
     * super(builder) sets up the base Response state first. Then both codes are copied, so later
     * changes to the same builder do not reach this object.
     */
    public OneMtopResponse(Builder builder) {
        super(builder);
        mResponseCode = builder.mResponseCode;
        mMappingCode = builder.mMappingCode;
    }

    @Override
    public int getResponseCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45859")) {
            // The dispatched result is cast to Integer and unboxed, so a null result would throw a
            // NullPointerException here.
            return (Integer) change.ipc$dispatch("45859", new Object[]{this});
        }
        return mResponseCode;
    }

    /**
     * The setter lets the code be changed after construction, so a built response is not fixed.
     */
    public void setResponseCode(int responseCode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45865")) {
            change.ipc$dispatch("45865", new Object[]{this, responseCode});
            return;
        }
        this.mResponseCode = responseCode;
    }

    @Override
    public String getMappingCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45893")) {
            return (String) change.ipc$dispatch("45893", new Object[]{this});
        }
        return mMappingCode;
    }

    public void setMappingCode(String mappingCode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "45900")) {
            change.ipc$dispatch("45900", new Object[]{this, mappingCode});
            return;
        }
        this.mMappingCode = mappingCode;
    }

    /**
     * Holds the two codes until build(). Its setters return this so calls can be chained, for
     * example new Builder().setResponseCode(200).setMappingCode(code).build().
     */
    public static class Builder extends Response.Builder {

        private static transient IpChange $ipChange;
        private int mResponseCode;
        private String mMappingCode;

        public int getResponseCode() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46011")) {
                return (Integer) change.ipc$dispatch("46011", new Object[]{this});
            }
            return mResponseCode;
        }

        public Builder setResponseCode(int responseCode) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46045")) {
                // The dispatched value must itself be a Builder, or this cast fails with a
                // ClassCastException.
                return (OneMtopResponse.Builder) change.ipc$dispatch("46045", new Object[]{this, responseCode});
            }
            this.mResponseCode = responseCode;
            return this;
        }

        public String getMappingCode() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46095")) {
                return (String) change.ipc$dispatch("46095", new Object[]{this});
            }
            return mMappingCode;
        }

        public Builder setMappingCode(String mappingCode) {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46100")) {
                return (OneMtopResponse.Builder) change.ipc$dispatch("46100", new Object[]{this, mappingCode});
            }
            this.mMappingCode = mappingCode;
            return this;
        }

        @Override
        public Response build() {
            IpChange change = $ipChange;
            if (AndroidInstantRuntime.support(change, "46193")) {
                return (Response) change.ipc$dispatch("46193", new Object[]{this});
            }
            return new OneMtopResponse(this);
        }
    }
}
