/*
 * Wraps one list of HotProject records; nothing else is defined here.
 */
package cn.ixtanix.commonbusiness.model;

import java.util.List;

public class HotProjectList {
    public List<HotProject> list;
}
