package cn.ixtanix.sport.bean;

import java.io.Serializable;

/**
 * 购票说明中的一条。 Carried inside Project / ProjectItem when they are handed to the trade page; the sport
 * screens read none of its fields.
 */
public class ProjectDetailsPurchaseNote implements Serializable {
}
