/*
 * Collects every module returned by the home page's module endpoint: category, hot recommend, old
 * and new ad, weekend, light, guess, grow grass and sport lists, plus a global ad and a
 * module_order string. Each list holds Parcelable beans, and the Parcel constructor rebuilds them
 * with the CREATOR of their element type, so the bean can pass between Android components. Getters
 * and setters give camelCase names to the snake_case fields.
 */
package cn.ixtanix.homepage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomePageCategoryBean implements Parcelable {
    /**
     * Kept as a raw string; this class does not parse it.
     */
    public String module_order;
    public List<HomePageCategory> category_module;
    public List<HomePageHotRecommend> hot_recommend_module;
    public List<HomePageAd> ad_old_modules;
    public List<HomePageWeekend> weekend_modules;
    public List<HomePageLight> light_modules;
    public List<HomePageGuessBean> guess_module;
    public List<HomePageGrowGrassBean> growgrass_module;
    public List<HomePageAd> ad_module;
    public List<HomePageSportBean> sport_module;
    /**
     * The only module held as a single bean rather than a list.
     */
    public HomePageGlobalAdBean global_ad_module;

    public String getModuleOrder() {
        return module_order;
    }

    public void setModuleOrder(String moduleOrder) {
        this.module_order = moduleOrder;
    }

    public List<HomePageCategory> getCategoryModules() {
        return category_module;
    }

    public void setCategoryModules(List<HomePageCategory> categoryModules) {
        this.category_module = categoryModules;
    }


    public List<HomePageHotRecommend> getHotRecommendModule() {
        return hot_recommend_module;
    }

    public void setHotRecommendModule(List<HomePageHotRecommend> hotRecommendModule) {
        this.hot_recommend_module = hotRecommendModule;
    }

    /**
     * Despite its name, this returns ad_old_modules; the new ad list is reached through
     * getAdNewModules.
     */
    public List<HomePageAd> getAdModules() {
        return ad_old_modules;
    }

    public void setAdModules(List<HomePageAd> adModules) {
        this.ad_old_modules = adModules;
    }

    public List<HomePageWeekend> getWeekendModules() {
        return weekend_modules;
    }

    public void setWeekendModules(List<HomePageWeekend> weekendModules) {
        this.weekend_modules = weekendModules;
    }

    public List<HomePageLight> getLightModules() {
        return light_modules;
    }

    public void setLightModules(List<HomePageLight> lightModules) {
        this.light_modules = lightModules;
    }

    public List<HomePageGuessBean> getGuessModules() {
        return guess_module;
    }

    public void setGuessModules(List<HomePageGuessBean> guessModules) {
        this.guess_module = guessModules;
    }

    public List<HomePageGrowGrassBean> getGrowGrassModules() {
        return growgrass_module;
    }

    public void setGrowGrassModules(List<HomePageGrowGrassBean> growGrassModules) {
        this.growgrass_module = growGrassModules;
    }

    public List<HomePageAd> getAdNewModules() {
        return ad_module;
    }

    public void setAdNewModules(List<HomePageAd> adNewMdules) {
        this.ad_module = adNewMdules;
    }

    public List<HomePageSportBean> getSportModules() {
        return sport_module;
    }

    public void setSportModules(List<HomePageSportBean> sportModules) {
        this.sport_module = sportModules;
    }

    public HomePageGlobalAdBean getGlobal_ad_module() {
        return global_ad_module;
    }

    public void setGlobal_ad_module(HomePageGlobalAdBean global_ad_module) {
        this.global_ad_module = global_ad_module;
    }

    public HomePageCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel order is module_order, then the category, hot recommend, ad, weekend, light and guess
     * lists, then the new ad list. The constructor must read the same number of values in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.module_order);
        dest.writeTypedList(this.category_module);
        dest.writeTypedList(this.hot_recommend_module);
        dest.writeTypedList(this.ad_old_modules);
        dest.writeTypedList(this.weekend_modules);
        dest.writeTypedList(this.light_modules);
        dest.writeTypedList(this.guess_module);
        dest.writeTypedList(this.ad_module);
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: one String followed by
     * seven typed lists.
     */
    protected HomePageCategoryBean(Parcel in) {
        this.module_order = in.readString();
        this.category_module = in.createTypedArrayList(HomePageCategory.CREATOR);
        this.hot_recommend_module = in.createTypedArrayList(HomePageHotRecommend.CREATOR);
        // ad_old_modules and ad_module are both rebuilt with HomePageAd.CREATOR. Swapping these
        // two reads would still run but would put the old ads in the new list and the reverse,
        // because only their positions keep them apart.
        this.ad_old_modules = in.createTypedArrayList(HomePageAd.CREATOR);
        this.weekend_modules = in.createTypedArrayList(HomePageWeekend.CREATOR);
        this.light_modules = in.createTypedArrayList(HomePageLight.CREATOR);
        // Each list is created with the CREATOR of its element type. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.guess_module = in.createTypedArrayList(HomePageGuessBean.CREATOR);
        this.ad_module = in.createTypedArrayList(HomePageAd.CREATOR);
    }

    public static final Parcelable.Creator<HomePageCategoryBean> CREATOR = new Parcelable.Creator<HomePageCategoryBean>() {
        @Override
        public HomePageCategoryBean createFromParcel(Parcel source) {
            return new HomePageCategoryBean(source);
        }

        @Override
        public HomePageCategoryBean[] newArray(int size) {
            return new HomePageCategoryBean[size];
        }
    };
}
