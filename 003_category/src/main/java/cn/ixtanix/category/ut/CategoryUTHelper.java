/*
 * Builds analytics click-tracking keys for the category page. Each event method puts the current
 * category name under "titlelabel" in a fresh extras map, adds event-specific values, then hands
 * the fixed page name, a block name, an item name, the map and a boolean to the inherited
 * getDamaiUTKeyBuilder. Most methods return null instead of a builder when the category name or
 * another required label is null, so callers must check the result before using it. One shared
 * instance is reached through getInstance, and advert clicks are delegated to DamaiUTKeyBuilder's
 * own shared instance.
 */
package cn.ixtanix.category.ut;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.bean.CategoryAdvert;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryUTHelper extends ManageUTHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CategoryUTHelper sCategoryUTHelper;

    public static CategoryUTHelper getInstance(){
        if (sCategoryUTHelper == null){
            sCategoryUTHelper = new CategoryUTHelper();
        }

        return sCategoryUTHelper;
    }

    public static final String CATEGORY_PAGE = "category";

    /**
     * Carries only the page name, with no block, item or extras, for events that need no more than
     * the page.
     */
    public DamaiUTKey.Builder getCategoryBuilder() {
        return new DamaiUTKey.Builder().PageName(CATEGORY_PAGE);
    }

    /**
     * Unlike the later event methods, this one and getTypeClickBuild do not check typeName for
     * null, so a null name is stored as the map value.
     */
    public DamaiUTKey.Builder getNameClickBuild(String typeName) {
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "categorynames", "to_select_categorynames", ext,false);
    }

    public DamaiUTKey.Builder getTypeClickBuild(String typeName,int position) {
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        // Uses the overload with an extra string; position 2 gives item "item_2" and
        // "categorynames_item_2".
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "categorynames", "item_" + position,"categorynames_item_"+position, ext,false);
    }

    public DamaiUTKey.Builder getListClickBuild(String typeName,String projectId,int position) {
        // Only the category name is checked; a null projectId is still stored under "item_id". The
        // two list-item methods pass true as the last argument, while every other event here
        // passes false.
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        ext.put("item_id",projectId);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "categorylist", "item_" + position, ext,true);
    }

    public DamaiUTKey.Builder getOtherListClickBuild(String typeName,String projectId,int position) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        ext.put("item_id",projectId);
        // Same as getListClickBuild, but reported under the "othercitylist" block.
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "othercitylist", "item_" + position, ext,true);
    }

    public DamaiUTKey.Builder getOtherListMoreClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "othercitylist", "othercitylistmore", ext,false);

    }

    public DamaiUTKey.Builder getRecommendClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "select", "sorttype", ext,false);
    }

    /**
     * Overload for a single sort option. The id is stored in decimal text, so id 7 at position 3
     * gives "sorttype_id"="7" and item "sorttype_3".
     */
    public DamaiUTKey.Builder getRecommendClickBuild(String typeName,String recommentName,int recommentId,int position) {
        if(typeName == null || recommentName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        ext.put("sorttype_name", recommentName);
        ext.put("sorttype_id", String.valueOf(recommentId));
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "sorttype_"+position, ext,false);
    }

    public DamaiUTKey.Builder getTimeClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "select", "timerange", ext,false);
    }

    /**
     * Overload for a single time option, failing with null when either label is missing.
     */
    public DamaiUTKey.Builder getTimeClickBuild(String typeName,boolean calendar,String timeName,int position) {
        if(typeName == null || timeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        // calendar true records "calendar", false records "timerange", and the item name is always
        // "timerange_" plus the position.
        ext.put("time_type", calendar ? "calendar":"timerange");
        ext.put("time_nam", timeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "timerange_"+position, ext,false);
    }

    public DamaiUTKey.Builder getNewProjectClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "select", "latest_release", ext,false);
    }

    public DamaiUTKey.Builder getFilterClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "select", "filter", ext,false);
    }

    public DamaiUTKey.Builder getFilterTypeClickBuild(String typeName,String filterTypeName,int position) {
        if(typeName == null || filterTypeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        ext.put("subcategory", filterTypeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "filter_subcategory_"+position, ext,false);
    }

    /**
     * Here position is a String and is appended as given, so "5" gives item "filter_city_5".
     */
    public DamaiUTKey.Builder getFilterCityClickBuild(String typeName,String filterCityName,String position) {
        if(typeName == null || filterCityName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        ext.put("physical_city", filterCityName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "filter_city_"+position, ext,false);
    }

    public DamaiUTKey.Builder getFilterResetClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "cleanup", ext,false);
    }

    public DamaiUTKey.Builder getFilterSubmitClickBuild(String typeName,int count) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        // The count is stored as text, so 0 projects gives "project_num"="0".
        ext.put("project_num", String.valueOf(count));
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "selectbtn", "submit_filter", ext,false);
    }

    public DamaiUTKey.Builder getListTopClickBuild(String typeName) {
        if(typeName == null){
            return null;
        }
        Map<String, String> ext = new HashMap<>();
        ext.put("titlelabel", typeName);
        return getDamaiUTKeyBuilder(CATEGORY_PAGE, "bottom", "anchor", ext,false);
    }


    /**
     * Tab of the category page picked by a swipe or a tap: the name click and the item click of
     * the category at that position.
     */
    public DamaiUTKey.Builder getCategoryNameClickBuild(List<Category> categoryList, int position) {
        // Throws IndexOutOfBoundsException if position is outside the list, and
        // NullPointerException if the element at that position is null.
        return getNameClickBuild(categoryList.get(position).CategoryName);
    }

    public DamaiUTKey.Builder getCategoryNameToClickBuild(List<Category> categoryList, int position) {
        // The same index picks the category and forms the item name, so it must match the
        // category's place in the list.
        return getTypeClickBuild(categoryList.get(position).CategoryName, position);
    }

    /**
     * The advert row of a category list, reported like an explore tag: title and schema.
     */
    public DamaiUTKey.Builder getCategoryAdvertClickBuild(CategoryAdvert advert) {
        // Title and schema are joined with "&"; a null field becomes the text "null" through
        // string concatenation. The constant 1 is passed through unchanged.
        return DamaiUTKeyBuilder.getInstance().getCategoryAdvertClickBuild(advert.title + "&" + advert.schema, 1);
    }
}
