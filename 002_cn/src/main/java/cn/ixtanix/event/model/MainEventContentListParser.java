/*
 * Parses an activity content response, the activity with its comments, into MainEventContentList
 * with Gson after logging the raw text. Errors are printed, and parser returns 1 if an object is
 * set, else 0.
 */
package cn.ixtanix.event.model;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

/**
 * HTTPCallBack解析：活动内容及评论
 */

public class MainEventContentListParser implements JsonParser {

    public MainEventContentList mMainEvenContentList;

    @Override
    public int parser(String result) {
        LogUtil.i("aa", "result-->" + result);
        try {
            mMainEvenContentList = gson.fromJson(result, MainEventContentList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mMainEvenContentList != null ? 1 : 0;
    }
}
