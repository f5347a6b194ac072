/*
 * Deserializes a note comment list JSON string into a StarNoteCommentList using the inherited
 * gson; parser returns 1 on success, or 0 after logging the exception.
 */
package cn.ixtanix.star.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.model.StarNoteCommentList;

/**
 * 文件描述： 日记评论列表解析
 *
 */
public class StarNoteCommentListParser extends BaseJsonParser {


    public StarNoteCommentList starNoteList;

    @Override
    public int parser(String json) {
        // The raw JSON is logged before parsing, so malformed input still shows up in the log.
        LogUtil.i("aa","json-->"+json);

        int parse_result = 0;

        try {

            starNoteList = gson.fromJson(json, StarNoteCommentList.class);

            parse_result = 1;


        } catch (Exception e) {

            LogUtil.e(e);

        }
        return parse_result;
    }


}
