/*
 * Holds one content entry of a member-scene response; checkValidMtopDo accepts it only when
 * content_type is a valid string.
 */
package com.yunos.tvhelper.ui.app.mtop;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.HashMap;
import java.util.Map;

public class ContentItemDo implements MtopPublic.IMtopDo {

    public boolean show_content;
    public String content_type;
    public Map<String, String> data_ext;

    @Override
    public boolean checkValidMtopDo() {
        boolean valid = false;
        if (!StrUtil.isValidStr(content_type)) {
            LogEx.e(tag(), "null content type");
        } else {
            valid = true;
            // A valid entry always leaves with a non-null data_ext map, so readers need no null
            // check; an invalid entry keeps whatever it had.
            if (null == data_ext) {
                data_ext = new HashMap<String, String>();
            }
        }

        return valid;
    }

    private String tag() {
        return LogEx.tag(this);
    }

}
