/*
 * Deserializes JSON into a UserData with the inherited gson; callers read the userData field after
 * parser returns 1.
 */
package cn.ixtanix.commonbusiness.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.UserData;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class UserDataParser extends BaseJsonParser {
    public UserData userData;

    @Override
    public int parser(String content) {
        try {
            userData = gson.fromJson(content, UserData.class);
            return 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Zero means gson threw and nothing was assigned.
        return 0;
    }


}
