package cn.ixtanix.commonbusiness.model;

public class SatrSubscribe {
    /**
     * Carries only an error string.
     */
    public String error;
}
