/*
 * Response wrapper for the real-name verification request; getData returns the parsed result bean.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean;

import mtopsdk.mtop.domain.BaseOutDo;

public class RealNameVerifyDataBean extends BaseOutDo {
    private RealNameVerifyResultBean data;

    @Override
    public RealNameVerifyResultBean getData() {
        return data;
    }
}
