/*
 * Deserializes a push-message detection response into detectPushMessageResult with gson, returning
 * 1 on success, or printing the stack trace and returning 0 when deserialization throws.
 */
package cn.ixtanix.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.DetectPushMesageResult;

public class PushResultParser extends BaseJsonParser {

    public DetectPushMesageResult detectPushMessageResult;

    @Override
    public int parser(String json) {
        try {
            detectPushMessageResult = gson.fromJson(json, DetectPushMesageResult.class);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

}
