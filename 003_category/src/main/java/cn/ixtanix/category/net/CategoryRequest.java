package cn.ixtanix.category.net;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;

import java.util.List;

/**
 * Project list of a category (search.project.classify): filter state of the category page, one
 * page of projects for the current city and, where it has none, for the cities near it. With
 * pageSize "0" only the total is asked for.
 */
public class CategoryRequest extends DMBaseMtopRequest {

    public String currentCityId;
    /** 0 当前城市，1 当前城市与周边城市 */
    public int cityOption;
    public String channel;
    public String returnItemOption;
    public String categoryId;// 一级分类id
    public String subcategoryId;// 二级分类id
    public int dateType;
    public String startDate;
    public String endDate;
    public int sortType;
    public int pageIndex = 1;
    public String pageSize = "20";
    public String longitude;
    public String latitude;
    public String cityName;
    /** 置顶的项目id */
    public List<String> projectIdList;

    @Override
    public String getApiName() {
        return CategoryApi.CATEGORY_API;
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
