package cn.ixtanix.mine.userprofile.bean;

import java.io.Serializable;

/** One idol circle: its id, name and picture. */
public class IdolData implements Serializable {
    public String circleId;
    public String name;
    public String pic;
}
