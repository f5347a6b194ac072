/*
 * Mtop request for the performance calendar. Its public fields hold the query values: a city id
 * read from shared preferences when the object is created, the category and sub-category ids, the
 * date range and the city name. The overrides set version 1.0, turn ecode off and require a
 * session.
 */
package cn.ixtanix.category.net;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

public class CategoryCalendarRequest extends DMBaseMtopRequest {

    public String damaiID = DamaiShareperfence.getCityId();
    /**
     * 普通分类请求时需要传的参数
     */
    public String categoryId;// 一级分类id
    public String subcategoryId;// 二级分类id
    /**
     * 演出时间
     */
    public String startDate;
    public String endDate;

    public String cityName;



    @Override
    public String getApiName() {
        return CategoryApi.CATEGORY_CALENDAR_API;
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
        return true;
    }
}
