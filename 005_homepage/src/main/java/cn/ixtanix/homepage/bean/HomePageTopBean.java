/*
 * Wraps the home page top section as the response body of an mtop request. HomePageTopBean extends
 * BaseOutDo and exposes its public data field through getData. The nested HomePageTop collects the
 * search suggestions, banners, project notices, menu and a warning message, each behind a getter
 * and setter. Both classes implement Serializable rather than Parcelable, unlike the other beans
 * in this package.
 */
package cn.ixtanix.homepage.bean;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

public class HomePageTopBean extends BaseOutDo implements
        Serializable {
    /**
     * data
     */
    public HomePageTop data;

    /**
     * Returns the public data field typed as HomePageTop, so callers need no cast.
     */
    @Override
    public HomePageTop getData() {
        return data;
    }

    /**
     * Static, so it can be built and serialized without an outer HomePageTopBean instance.
     */
    public static class HomePageTop implements
            Serializable {
        /**
         * home_page_suggest
         */
        private List<HomePageHotWord.SearchTip> home_page_suggest;
        /**
         * banner
         */
        private List<HomePageBanner> banner;
        /**
         * project_notice
         */
        private List<HomePageProjectNoticeBean> project_notice;
        /**
         * menu
         */
        private HomePageMenuBean menu;
        /**
         * scm
         */
        private String scm;
        /**
         * warning_message
         */
        private String warning_message;

        /**
         * 获取推荐搜索 列表
         *
         * @return homePageSuggest HomePageSuggest
         */
        public List<HomePageHotWord.SearchTip> getHomePageSuggest() {
            // Returns the stored list itself, so a caller can change the suggestions in place.
            return this.home_page_suggest;
        }

        /**
         * 设置推荐搜索 列表
         *
         * @param homePageSuggest HomePageSuggest
         */
        public void setHomePageSuggest(List<HomePageHotWord.SearchTip> homePageSuggest) {
            this.home_page_suggest = homePageSuggest;
        }

        /**
         * 获取banner 列表
         *
         * @return banner 列表
         */
        public List<HomePageBanner> getBanner() {
            return this.banner;
        }

        /**
         * 设置banner 列表
         *
         * @param banner 列表
         */
        public void setBanner(List<HomePageBanner> banner) {
            this.banner = banner;
        }

        /**
         * 获取项目通知 列表
         *
         * @return 项目通知 列表
         */
        public List<HomePageProjectNoticeBean> getProjectNotice() {
            // Returns the list as stored. Each HomePageProjectNoticeBean carries its own
            // listPosition, which this getter neither sets nor checks.
            return this.project_notice;
        }

        /**
         * 设置项目通知 列表
         *
         * @param projectNotice 列表
         */
        public void setProjectNotice(List<HomePageProjectNoticeBean> projectNotice) {
            this.project_notice = projectNotice;
        }

        /**
         * 获取menu 对象
         *
         * @return menu  HomePageMenuBean
         */
        public HomePageMenuBean getMenu() {
            return this.menu;
        }

        /**
         * 设置menu 对象
         *
         * @param menu HomePageMenuBean
         */
        public void setMenu(HomePageMenuBean menu) {
            this.menu = menu;
        }

        /**
         * 获取warning_message
         *
         * @return warningMessage warning_message
         */
        public String getWarningMessage() {
            return this.warning_message;
        }

        /**
         * 设置warning_message
         *
         * @param warningMessage warning_message
         */
        public void setWarningMessage(String warningMessage) {
            this.warning_message = warningMessage;
        }
    }
}
