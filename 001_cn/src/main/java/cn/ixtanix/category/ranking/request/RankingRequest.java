/*
 * Describes a call like RankRequest (version 1.0, getNeedSession and getNeedEcode false, one id
 * field), but with another API name; RankingModel.RankingRequest reads its reply as RankingBean.
 */
package cn.ixtanix.category.ranking.request;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class RankingRequest extends DMBaseMtopRequest {
    /** id */
    public long id;

    @Override
    public String getApiName() {
        return "mtop.damai.wireless.search.rankinglist.get";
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
