/*
 * An id and name pair whose toString returns just the name.
 */
package cn.ixtanix.commonbusiness.model;

public class Area {

    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
