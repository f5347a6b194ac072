package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.io.Serializable;
import java.util.List;

/** The brand page's header sections, in one answer of the brand-info request. */
public class BrandInfoResult implements Serializable {
    public List<BrandOptimizationDO> brandOptimization;
    public List<UdpBrandBannerDO> banner;
    public List<BrandWonderfulDO> wonderfulMoment;
    public List<BrandCommentProjectDO> projectComments;
    public List<ProjectItemBean> excellentRepresentation;
}
