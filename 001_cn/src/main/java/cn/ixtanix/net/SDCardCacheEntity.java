package cn.ixtanix.net;

import java.io.Serializable;

/**
 * One cached response body, stored as a serialized object in a file named by the MD5 of its URL.
 */
public class SDCardCacheEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String data;

    /** When the body was stored, in milliseconds. */
    public long time;
}
