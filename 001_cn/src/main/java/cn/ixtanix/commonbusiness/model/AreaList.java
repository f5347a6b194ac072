/*
 * Wraps a single field holding a list of Area records, with no logic.
 */
package cn.ixtanix.commonbusiness.model;

import java.util.List;

public class AreaList {
    public List<Area> a;
}
