/*
 * Push payload parsed from JSON by Gson: integer type and text s.
 */
package cn.ixtanix.push.model;

import java.io.Serializable;

public class PushInfoData implements Serializable {
    public int type;
    public String s;

    public PushInfoData() {

    }
}
