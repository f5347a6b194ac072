/*
 * Lazily loads the common-problem strings from a resource array into a static list and returns
 * that same shared list on later calls.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.util;

import android.content.Context;

import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description 常见问题工具类
 *
 */

public class ProjectCommonProblemUtil {

    private static List<String> mCommonProblemList;

    /**
     * 获取常见问题列表
     */
    public static List<String> getCommonProblemList(Context context) {
        // The list is rebuilt when it is null or empty, so an empty resource array is reloaded on
        // every call.
        if (mCommonProblemList == null || mCommonProblemList.isEmpty()) {
            mCommonProblemList = new ArrayList<>();
            mCommonProblemList.addAll(Arrays.asList(context.getResources().getStringArray(R.array.project_common_problems)));
        }
        return mCommonProblemList;
    }

}
