/*
 * String constants naming the mtop APIs. The category request classes return them from getApiName.
 * The presenter and the city screen use them to tag list and city errors.
 */
package cn.ixtanix.category.net;

public class CategoryApi {


    /**项目列表*/
    public static final String CATEGORY_API="mtop.damai.wireless.search.project.classify";
    /**演出个数统计*/
    public static final String CATEGORY_PERFORM_API="mtop.damai.wireless.search.project.classfy.statistics";


    public static final String CATEGORY_CALENDAR_API="mtop.damai.wireless.search.performance.calendar.get";
    /**获取城市*/
    public static final String CATEGORY_CITY_API="mtop.damai.wireless.search.performance.city.get";
    /**获取一级分类*/
    public static final String CATEGORY_TYPE_API="mtop.damai.wireless.search.performance.category.get";

}
