package cn.ixtanix.homepage.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.homepage.api.HomePageApi;

/**
 * One page of the home page's guess-you-like flow for a city. offset is the one the previous page
 * answered with. Answered as HomePageData.
 */
public class HomePageGuessRequest extends DMBaseMtopRequest {
    public String cityId;
    public int pageNum;
    public String offset;

    @Override
    public String getApiName() {
        return HomePageApi.HOME_API_HOMEPAGE_GUESS;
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
