package cn.ixtanix.mine.bean;

import java.io.Serializable;

/** One card of a VipCardInfo; remainTime is its countdown in milliseconds, when it has one. */
public class VipCard implements Serializable {
    public String remainTime;
}
