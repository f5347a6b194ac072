/*
 * Turns a comment list response into MainEventCommentList with Gson, logging the raw text first.
 * Parse errors are caught and printed, and parser returns 1 when the field holds a list object
 * after the attempt, else 0.
 */
package cn.ixtanix.event.model;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

/**
 * HTTPCallBack解析：活动评论列表
 */

public class MainEventCommentListParser implements JsonParser {

    public MainEventCommentList mMainEventCommentList;

    @Override
    public int parser(String result) {
        LogUtil.i("aa", "result-->" + result);
        try {
            mMainEventCommentList = gson.fromJson(result, MainEventCommentList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMainEventCommentList != null ? 1 : 0;
    }
}
