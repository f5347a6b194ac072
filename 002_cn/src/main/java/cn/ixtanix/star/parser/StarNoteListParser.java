/*
 * Deserializes a note list JSON string into a StarNoteList using the inherited gson; parser
 * returns 1 on success, or 0 after logging the exception.
 */
package cn.ixtanix.star.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.model.StarNoteList;

/**
 * 文件描述： 大麦星日记列表页解析
 *
 */
public class StarNoteListParser extends BaseJsonParser {


    /**
     * Holds the last successful result; a failed parse leaves it unchanged.
     */
    public StarNoteList starNoteList;

    @Override
    public int parser(String json) {

        int parse_result = 0;

        try {

            starNoteList = gson.fromJson(json, StarNoteList.class);

            parse_result = 1;


        } catch (Exception e) {

            LogUtil.e(e);

        }
        return parse_result;
    }


}
