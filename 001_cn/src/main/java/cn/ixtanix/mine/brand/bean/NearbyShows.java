package cn.ixtanix.mine.brand.bean;

import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;

import java.io.Serializable;
import java.util.List;

/** One page of the shows near the user. */
public class NearbyShows implements Serializable {
    public List<ProjectItemBean> nearRepresentation;
    public boolean hasMore;

    public boolean hasMore() {
        return hasMore;
    }
}
