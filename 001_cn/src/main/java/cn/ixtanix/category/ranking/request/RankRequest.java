/*
 * Describes a call with a fixed API name, version 1.0, getNeedSession and getNeedEcode false, and
 * one id field; RankingModel.rankRequest reads its reply as RankBean.
 */
package cn.ixtanix.category.ranking.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class RankRequest extends DMBaseMtopRequest {
    /** id */
    public long id;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.search.iptour.get";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public boolean getNeedEcode() {
        return false;
    }

    @Override
    public boolean getNeedSession() {
        return false;
    }
}
