/*
 * Stores the response text unchanged in results and returns 1, without doing any JSON parsing.
 */
package cn.ixtanix.commonbusiness.parser;

import cn.ixtanix.common.parser.BaseJsonParser;

/*
演出项目详情描述网页
 */
public class ProjectDetailWebDescParser extends BaseJsonParser {

    public String results;

    @Override
    public int parser(String result) {
        try {
            results = result;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
