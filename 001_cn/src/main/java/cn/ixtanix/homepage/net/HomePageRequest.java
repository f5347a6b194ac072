package cn.ixtanix.homepage.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.homepage.api.HomePageApi;

/**
 * The home page's top sections (banners, menu, hot words, announcements, rankings, recent shows)
 * for a city. Answered as HomePageData.
 */
public class HomePageRequest extends DMBaseMtopRequest {
    public String cityId;
    public String visitorId;
    /** Preview date, set only in the prepare environment. */
    public String viewDate;

    @Override
    public String getApiName() {
        return HomePageApi.HOME_API_HOMEPAGE;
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
