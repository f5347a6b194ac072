/*
 * Wraps the content list of a member-scene response and counts it valid only when every entry is
 * valid.
 */
package com.yunos.tvhelper.ui.app.mtop;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.support.api.MtopPublic;

import java.util.Collections;
import java.util.List;

public class MemberSceneResultDo implements MtopPublic.IMtopDo {

    public List<ContentItemDo> content_list;

    @Override
    public boolean checkValidMtopDo() {
        if (null == content_list) {
            // A missing list becomes an immutable empty list, so an empty or absent list is valid.
            content_list = Collections.emptyList();
        }
        boolean valid = true;
        for (ContentItemDo item : content_list) {
            // Stops at the first invalid item, so later items are never checked and their data_ext
            // is not filled in.
            if (!(valid = item.checkValidMtopDo())) {
                break;
            }
        }

        if (!valid) {
            LogEx.e(tag(), "invalid content_list");
        }

        return valid;
    }

    private String tag() {
        return LogEx.tag(this);
    }

}
