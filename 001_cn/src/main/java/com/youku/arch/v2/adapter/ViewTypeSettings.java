/*
 * Serializable list of view type descriptors, each pairing a name with an integer id.
 */
package com.youku.arch.v2.adapter;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class ViewTypeSettings implements Serializable {
    private static transient IpChange $ipChange;

    private List<ViewTypeDesc> viewTypes;

    public List<ViewTypeDesc> getViewTypes() {
        return viewTypes;
    }

    public void setViewTypes(List<ViewTypeDesc> viewTypes) {
        this.viewTypes = viewTypes;
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing
     * ViewTypeSettings.
     */
    public class ViewTypeDesc implements Serializable {

        public String name;

        public Integer id;

    }

}
