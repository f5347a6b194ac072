/*
 * Describes a logged-in user's subscriptions as a tree: list holds SubscriptionList groups, each
 * holding Subscription entries, alongside two flags about image verification codes.
 */
package cn.ixtanix.commonbusiness.cache;

import cn.ixtanix.model.AfterLoginObject;

import java.util.List;

/**
 * us, usercode and os are declared in AfterLoginObject; the accessors here only expose them.
 */
public class SubscriptionType extends AfterLoginObject {
    public boolean isIdentifyingCode;// 是否已经图形验证码
    public int identifyingCodeType;

    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }

    /**
     * usercode is a long here, unlike the String usercode stored in StarCache records.
     */
    public long getUsercode() {
        return usercode;
    }

    public void setUsercode(long usercode) {
        this.usercode = usercode;
    }

    public boolean isOs() {
        return os;
    }

    public void setOs(boolean os) {
        this.os = os;
    }

    /**
     * This is null until set, so callers walking the tree should expect null as well as an empty
     * list.
     */
    public List<SubscriptionList> list;

    public List<SubscriptionList> getList() {
        return list;
    }

    public void setList(List<SubscriptionList> list) {
        this.list = list;
    }

    public boolean isIdentifyingCode() {
        return isIdentifyingCode;
    }

    public void setIdentifyingCode(boolean identifyingCode) {
        isIdentifyingCode = identifyingCode;
    }

    public int getIdentifyingCodeType() {
        return identifyingCodeType;
    }

    public void setIdentifyingCodeType(int identifyingCodeType) {
        this.identifyingCodeType = identifyingCodeType;
    }
}
