/*
 * Keeps the raw response string unchanged in results, without parsing any JSON, so the assignment
 * cannot throw and the method returns 1 for every input, null included.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;

/**
 * 详情界面网页介绍的解析
 */
public class ProjectDetailWebDescParser extends BaseJsonParser {

    public String results;

    @Override
    public int parser(String json) {
        int flag = 0;
        try {
            results = json;
            flag = 1;
        } catch (Exception e) {
            e.printStackTrace();
            flag = 0;
        }
        return flag;
    }

}
