/*
 * Subscription-type page response: status fields us, os and usercode plus a list of
 * SubscriptionList groups, each reached through plain getters and setters.
 */
package cn.ixtanix.mine.model;

import java.util.List;

/**
 * 订阅类型页面对象。
 */
public class SubscriptionType {
    
    /**
     * us返回成功值为0，否则为98表示登录超时
     */
    public int us;
    
    public long usercode;
    
    public boolean os;
    
    
    public List<SubscriptionList> list;


    public int getUs() {
        return us;
    }

    public void setUs(int us) {
        this.us = us;
    }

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
     * Returns the stored list object itself, so changes made through it also change this response.
     */
    public List<SubscriptionList> getList() {
        return list;
    }

    public void setList(List<SubscriptionList> list) {
        this.list = list;
    }
    
    
}
