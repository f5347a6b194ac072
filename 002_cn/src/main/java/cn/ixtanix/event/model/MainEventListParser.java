/*
 * Parses the nearby activity list response into MainEvenList after logging it. That class declares
 * no fields, so only whether parsing produced an object is kept: 1 when it did, else 0.
 */
package cn.ixtanix.event.model;

import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.util.LogUtil;

/**
 * HTTPCallBack解析：附近营销活动列表
 */

public class MainEventListParser implements JsonParser {

    public MainEvenList mMainEventList;

    @Override
    public int parser(String result) {
        LogUtil.i("aa", "result-->" + result);
        try {
            mMainEventList = gson.fromJson(result, MainEvenList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mMainEventList != null ? 1 : 0;
    }
}
