/*
 * Top-level member-scene response: valid only when error is 0, result is present and result itself
 * is valid.
 */
package com.yunos.tvhelper.ui.app.mtop;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tvhelper.support.api.MtopPublic;

public class MtopMemberSceneResp implements MtopPublic.IMtopDo {

    public int error;
    public String msg;
    public MemberSceneResultDo result; // note: null may happens

    @Override
    public boolean checkValidMtopDo() {
        // Checks run in order and the first failure is logged. A nonzero error is reported even
        // when result is set.
        if (0 != error) {
            LogEx.e(tag(), "error: " + error + ", msg: " + msg);
        } else if (null == result) {
            LogEx.e(tag(), "null result");
        } else if (!result.checkValidMtopDo()) {
            LogEx.e(tag(), "invalid result");
        } else {
            return true;
        }

        return false;
    }

    private String tag() {
        return LogEx.tag(this);
    }

}
