/*
 * Response type for an mtop call whose data payload is a CustomerListBean; getData narrows the
 * base return type to it.
 */
package cn.ixtanix.trade.newtradeorder.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class CustomerListDataResult extends BaseOutDo {
    private CustomerListBean data;

    @Override
    public CustomerListBean getData() {
        return data;
    }

    public void setData(CustomerListBean data) {
        this.data = data;
    }
}
