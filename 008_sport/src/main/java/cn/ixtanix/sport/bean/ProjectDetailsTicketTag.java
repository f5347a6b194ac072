package cn.ixtanix.sport.bean;

import java.io.Serializable;

/**
 * 项目详情的实用标签。 Carried inside Project / ProjectItem when they are handed to the trade page; the sport
 * screens read none of its fields.
 */
public class ProjectDetailsTicketTag implements Serializable {
}
