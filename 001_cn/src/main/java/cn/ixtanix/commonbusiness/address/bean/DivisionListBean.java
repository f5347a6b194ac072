package cn.ixtanix.commonbusiness.address.bean;

import java.util.List;

/**
 * The children of one division.
 */
public class DivisionListBean {
    private List<DivisionBean> model;

    public List<DivisionBean> getModel() {
        return model;
    }
}
