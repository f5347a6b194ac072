/*
 * Builds the parameters of the member-scene request. getDefault fills every parameter with a fixed
 * value, and only ytid depends on the login state. checkValidMtopDo accepts any instance.
 */
package com.yunos.tvhelper.ui.app.mtop;

import com.alibaba.fastjson.JSON;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.yunos.tvhelper.support.api.MtopPublic;

public class MtopMemberSceneReq extends MtopPublic.MtopBaseReq {

    /**
     * Name, version and flag settings of the request, kept as instance fields next to its
     * parameters.
     */
    public String API_NAME = "mtop.youku.vip.xadv.member.getscene";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;

    public String scene;
    public String device;
    public String ytid;
    public String videoId;
    public String channel;
    public String psid;
    public String mediaId;
    public String platform;
    public String uid;
    public String mediaType;

    @Override
    public boolean checkValidMtopDo() {
        return true;
    }

    /**
     * Reads the Passport login state once. If a user is logged in, it logs the user info as JSON
     * and uses its mUid as ytid. Otherwise ytid is "0", for example when no one is logged in.
     */
    public static MtopMemberSceneReq getDefault() {
        UserInfo info = null;
        if (Passport.isLogin()) {
            info = Passport.getUserInfo();
            LogEx.i("", "user info: " + JSON.toJSON(info));
        } else {
            LogEx.i("", "no user info");
        }

        MtopMemberSceneReq req = new MtopMemberSceneReq();
        req.scene = "play_tv";
        req.device = "6";
        req.ytid = null != info ? info.mUid : "0";
        req.videoId = "0";
        req.channel = "0";
        req.psid = "0";
        req.mediaId = "0";
        req.platform = "0";
        req.uid = "0";
        req.mediaType = "0";

        return req;
    }

}
