/*
 * Parses JSON into a ProjectList with the inherited gson and exposes it through
 * categoryProjectList.
 */
package cn.ixtanix.commonbusiness.parser;

import cn.ixtanix.common.parser.BaseJsonParser;
import cn.ixtanix.model.ProjectList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class GetCategoryListParser extends BaseJsonParser {
    public ProjectList categoryProjectList;

    @Override
    public int parser(String content) {
        try {
            categoryProjectList = gson.fromJson(content, ProjectList.class);
            return 1;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when deserialization throws, so the field keeps whatever it held before.
        return 0;
    }


}
