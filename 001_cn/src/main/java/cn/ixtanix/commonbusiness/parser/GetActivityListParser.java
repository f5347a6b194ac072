/*
 * Turns a JSON string into a SpecialProjectList with the inherited gson and keeps it in a public
 * field.
 */
package cn.ixtanix.commonbusiness.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.SpecialProjectList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GetActivityListParser extends BaseJsonParser {
    public SpecialProjectList specialProjectList;

    @Override
    public int parser(String content) {
        try {
            specialProjectList = gson.fromJson(content, SpecialProjectList.class);
            // Returns 1 on success, and 0 when parsing throws.
            return 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return 0;
    }


}
