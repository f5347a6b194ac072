/*
 * Maps a numeric project state code to a display name, and in two of its methods also to a
 * drawable id, returned together in a fresh ProjectNameAndImageId. The eight recognised codes are
 * 2, 3, 4, 5, 7, 8, 10 and 11. getProjectStateDrawableIdByProjectStateId2 and
 * getProjectStateDrawableIdByProjectStateId give the same names but different literal image ids.
 * getProjectStateNameByProjectStateId returns only a name, with its own wording for code 3 and a
 * fallback name for unknown codes.
 */
package cn.ixtanix.ui.util;

import cn.ixtanix.model.ProjectNameAndImageId;

/**
 * 项目状态相关的数据处理
 */
public class DataDeal {

    /**
     * 根据返回的复杂的结构来确定对应的状态的图片（Progect或者Venue）
     *
     * @param id 状态码
     * @return ProjectNameAndImageId（对应分别的名字和ImageId）
     */
    public static ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId2(int id) {
        // A new object is built on every call, so a caller may change the returned fields without
        // affecting later results.
        ProjectNameAndImageId projectNameAndImageId = new ProjectNameAndImageId();
        // Case order is not numeric, which does not matter for a switch. Codes outside the eight
        // handled ones, such as 0, 1, 6 or 9, match nothing and there is no default. The object
        // then keeps whatever values ProjectNameAndImageId's own defaults give both fields.
        switch (id) {

            case 2: {
                // 待定
                projectNameAndImageId.stateImageId = 2130837718;
                projectNameAndImageId.stateName = "\u5f85\u5b9a";
                break;
            }
            case 8: {
                // 预售
                projectNameAndImageId.stateImageId = 2130837708;
                projectNameAndImageId.stateName = "\u9884\u552e";
                break;
            }
            case 3: {
                // 销售中
                projectNameAndImageId.stateImageId = 2130837710;
                projectNameAndImageId.stateName = "\u9500\u552e\u4e2d";
                break;
            }
            case 7: {
                // 预定
                projectNameAndImageId.stateImageId = 2130837712;
                projectNameAndImageId.stateName = "\u9884\u5b9a";
                break;
            }
            case 5: {
                // 宣传
                projectNameAndImageId.stateImageId = 2130837704;
                projectNameAndImageId.stateName = "\u5ba3\u4f20";
                break;
            }
            case 10: {
                // 测试
                projectNameAndImageId.stateImageId = 2130837716;
                projectNameAndImageId.stateName = "\u6d4b\u8bd5";
                break;
            }
            case 11: {
                // 退票中
                projectNameAndImageId.stateImageId = 2130837706;
                projectNameAndImageId.stateName = "\u9000\u7968\u4e2d";
                break;
            }
            case 4: {
                // 已下架
                projectNameAndImageId.stateImageId = 2130837714;
                projectNameAndImageId.stateName = "\u5df2\u4e0b\u67b6";
                break;
            }
        }

        // The same object comes back whether or not a case matched, so a caller cannot tell an
        // unknown code from a known one with a null check.
        return projectNameAndImageId;

    }

    /**
     * 根据返回的复杂的结构来确定对应的状态的图片（Progect或者Venue）
     *
     * @param id 状态码
     * @return ProjectNameAndImageId（对应分别的名字和ImageId）
     */
    public static ProjectNameAndImageId getProjectStateDrawableIdByProjectStateId(int id) {
        // Same mapping and same names as the method above, but every image id is one lower. For
        // code 3 this returns 2130837709 where the other returns 2130837710, and for code 2 it
        // returns 2130837717 against 2130837718.
        ProjectNameAndImageId projectNameAndImageId = new ProjectNameAndImageId();
        switch (id) {

            case 2: {
                // 待定
                projectNameAndImageId.stateImageId = 2130837717;
                projectNameAndImageId.stateName = "\u5f85\u5b9a";
                break;
            }
            case 8: {
                // 预售
                projectNameAndImageId.stateImageId = 2130837707;
                projectNameAndImageId.stateName = "\u9884\u552e";
                break;
            }
            case 3: {
                // 销售中
                projectNameAndImageId.stateImageId = 2130837709;
                projectNameAndImageId.stateName = "\u9500\u552e\u4e2d";
                break;
            }
            case 7: {
                // 预定
                projectNameAndImageId.stateImageId = 2130837711;
                projectNameAndImageId.stateName = "\u9884\u5b9a";
                break;
            }
            case 5: {
                // 宣传
                projectNameAndImageId.stateImageId = 2130837703;
                projectNameAndImageId.stateName = "\u5ba3\u4f20";
                break;
            }
            case 10: {
                // 测试
                projectNameAndImageId.stateImageId = 2130837715;
                projectNameAndImageId.stateName = "\u6d4b\u8bd5";
                break;
            }
            case 11: {
                // 退票中
                projectNameAndImageId.stateImageId = 2130837705;
                projectNameAndImageId.stateName = "\u9000\u7968\u4e2d";
                break;
            }
            case 4: {
                // 已下架
                projectNameAndImageId.stateImageId = 2130837713;
                projectNameAndImageId.stateName = "\u5df2\u4e0b\u67b6";
                break;
            }
        }

        return projectNameAndImageId;

    }

    public static String getProjectStateNameByProjectStateId(int id) {
        // Starts as the code-2 name, so any code not listed below, for example 0 or 9, returns
        // that name instead of nothing, unlike the two methods above.
        String stateName = "\u5f85\u5b9a";
        switch (id) {

            case 2: {
                // 待定
                 stateName = "\u5f85\u5b9a";
                break;
            }
            case 8: {
                // 预售
                stateName = "\u9884\u552e";
                break;
            }
            // Code 3 gives a different string here from the one the two drawable methods give for
            // code 3, as the inline comments show, so the two kinds of lookup do not always agree
            // on wording.
            case 3: {
                // 售票中
                stateName = "\u552e\u7968\u4e2d";
                break;
            }
            case 7: {
                // 预定
                stateName = "\u9884\u5b9a";
                break;
            }
            case 5: {
                // 宣传
                stateName = "\u5ba3\u4f20";
                break;
            }
            case 10: {
                // 测试
                stateName = "\u6d4b\u8bd5";
                break;
            }
            case 11: {
                // 退票中
                stateName = "\u9000\u7968\u4e2d";
                break;
            }
            case 4: {
                // 已下架
                stateName = "\u5df2\u4e0b\u67b6";
                break;
            }
        }

        return stateName;

    }
}
