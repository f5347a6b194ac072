/*
 * Holds error codes and messages for the category module, one pair for list loading and one for
 * picture loading, plus a formatter that packs a failed API call into a single report string.
 */
package cn.ixtanix.category.ut;

import cn.ixtanix.common.AppConfig;

/**
 * des：分类搜索X端异常信息埋点
 */

public class CategoryXFlushHelper {

    /**
     * category页面异常信息
     */
    /**
     * 模块名称
     */
    public static final String BRANCH_NAME = "category";
    /**
     * 分类列表加载
     */
    public static final String CATEGORY_LIST_ERROR_CODE = "-1100";
    public static final String CATEGORY_LIST_ERROR_MSG = "分类列表加载失败";
    /**
     * 分类图片
     */
    public static final String CATEGORY_PICTURE_ERROR_CODE = "-1101";
    public static final String CATEGORY_PICTURE_ERROR_MSG = "分类图片加载失败";

    public static String categoryListErrorAlg(String apiName, String retCode, String retMsg, String categoryId) {

        StringBuilder sb = new StringBuilder();
        sb.delete(0, sb.length());
        // The result reads "category:jsondata={apiName:..., retCode:..., retMsg:...,
        // categoryId:...}", with the version code from AppConfig placed in parentheses before
        // retMsg. Null arguments appear as "null".
        sb.append(BRANCH_NAME).append(":").append("jsondata={apiName:").append(apiName)
                .append(", retCode:").append(retCode)
                .append(", retMsg:").append("版本(" + AppConfig.getVersionCode() + ")" + retMsg)
                .append(", categoryId:").append(categoryId)
                .append("}");
        return sb.toString();
    }

}
