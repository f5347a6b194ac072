package cn.ixtanix.homepage.dataholder;

import cn.ixtanix.homepage.bean.HomePageAd;
import cn.ixtanix.homepage.bean.HomePageCategory;
import cn.ixtanix.homepage.bean.HomePageGrowGrassBean;
import cn.ixtanix.homepage.bean.HomePageGuessRowItem;
import cn.ixtanix.homepage.bean.HomePageHotRecommend;
import cn.ixtanix.homepage.bean.HomePageLight;
import cn.ixtanix.homepage.bean.HomePageProjectNoticeBean;
import cn.ixtanix.homepage.bean.HomePageSportBean;
import cn.ixtanix.homepage.bean.HomePageWeekend;
import cn.ixtanix.homepage.component.base.Component;

import java.util.List;

/**
 * One card row of the home list: its view type, the card position used in tracking, and the one
 * module payload that the row's view holder binds. It is a Component without a section, so the
 * cards sit in the home list beside the page's sections.
 */
public class HomePageDataHolder extends Component {
    private int type;
    private int categoryPosition;
    private HomePageCategory homePageCategory;
    private HomePageGrowGrassBean homePageGrowGrassBean;
    private HomePageGuessRowItem homePageGuessBean;
    private HomePageLight homePageLight;
    private HomePageAd homePageAd;
    private List<HomePageProjectNoticeBean> homePageProjectNoticeDatas;
    private HomePageSportBean homePageSportBean;
    private HomePageWeekend homePageWeekend;
    private HomePageHotRecommend homePageHotRecommend;
    private String warningMessage;
    private int boundaryLineHeight;

    public HomePageDataHolder(int type) {
        super(null);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCategoryPosition() {
        return categoryPosition;
    }

    public void setCategoryPosition(int categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public HomePageCategory getHomePageCategory() {
        return homePageCategory;
    }

    public void setHomePageCategory(HomePageCategory homePageCategory) {
        this.homePageCategory = homePageCategory;
    }

    public HomePageGrowGrassBean getHomePageGrowGrassBean() {
        return homePageGrowGrassBean;
    }

    public void setHomePageGrowGrassBean(HomePageGrowGrassBean homePageGrowGrassBean) {
        this.homePageGrowGrassBean = homePageGrowGrassBean;
    }

    public HomePageGuessRowItem getHomePageGuessBean() {
        return homePageGuessBean;
    }

    public void setHomePageGuessBean(HomePageGuessRowItem homePageGuessBean) {
        this.homePageGuessBean = homePageGuessBean;
    }

    public HomePageLight getHomePageLight() {
        return homePageLight;
    }

    public void setHomePageLight(HomePageLight homePageLight) {
        this.homePageLight = homePageLight;
    }

    public HomePageAd getHomePageAd() {
        return homePageAd;
    }

    public void setHomePageAd(HomePageAd homePageAd) {
        this.homePageAd = homePageAd;
    }

    public List<HomePageProjectNoticeBean> getHomePageProjectNoticeDatas() {
        return homePageProjectNoticeDatas;
    }

    public void setHomePageProjectNoticeDatas(List<HomePageProjectNoticeBean> homePageProjectNoticeDatas) {
        this.homePageProjectNoticeDatas = homePageProjectNoticeDatas;
    }

    public HomePageSportBean getHomePageSportBean() {
        return homePageSportBean;
    }

    public void setHomePageSportBean(HomePageSportBean homePageSportBean) {
        this.homePageSportBean = homePageSportBean;
    }

    public HomePageWeekend getHomePageWeekend() {
        return homePageWeekend;
    }

    public void setHomePageWeekend(HomePageWeekend homePageWeekend) {
        this.homePageWeekend = homePageWeekend;
    }

    public HomePageHotRecommend getHomePageHotRecommend() {
        return homePageHotRecommend;
    }

    public void setHomePageHotRecommend(HomePageHotRecommend homePageHotRecommend) {
        this.homePageHotRecommend = homePageHotRecommend;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public int getBoundaryLineHeight() {
        return boundaryLineHeight;
    }

    public void setBoundaryLineHeight(int boundaryLineHeight) {
        this.boundaryLineHeight = boundaryLineHeight;
    }
}
