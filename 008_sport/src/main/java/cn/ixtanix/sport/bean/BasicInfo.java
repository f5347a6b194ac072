package cn.ixtanix.sport.bean;

import java.io.Serializable;

/**
 * 项目基本信息。 Carried inside Project / ProjectItem when they are handed to the trade page; the sport
 * screens read none of its fields.
 */
public class BasicInfo implements Serializable {
}
