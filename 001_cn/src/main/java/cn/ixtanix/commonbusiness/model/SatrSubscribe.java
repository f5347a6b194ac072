package cn.ixtanix.commonbusiness.model;

public class SatrSubscribe {
    /**
     * An error string, and os: true once the target is subscribed.
     */
    public String error;
    public boolean os;
}
