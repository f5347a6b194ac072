/*
 * Serializable set of client and device fields for a guide request. App, package and build values
 * are filled at field initialisation. The constructor fills the user id, which is empty when
 * logged out, along with the device id, model and OS version.
 */
package com.yunos.tvhelper.ui.trunk.control.data;

import android.os.Build;

import com.youku.usercenter.passport.api.Passport;
import com.yunos.lego.LegoInfo;
import com.yunos.tvhelper.support.api.SupportApi;

import java.io.Serializable;

public class GuideProperty implements Serializable {
    String pid = LegoInfo.getPid();
    public String app_package = "com.youku.phone";
    public String os_type = "android";
    public String ccode = "01010301";
    public String package_name = "com.youku.phone";
    public String version_code = ""+LegoInfo.getVersionCode();
    public String version_name = LegoInfo.getVersionName();
    public String ytid;
    public String utdid;
    public String device_model;
    public String device_system_version;

    public GuideProperty() {
        try {
            // Order matters: if the login check or the utdid lookup throws, every assignment after
            // it in this block is skipped.
            if (Passport.isLogin()) {
                this.ytid = Passport.getUserInfo().mUid;
            } else {
                this.ytid = "";
            }
            this.utdid = SupportApi.getInstance().ut().utdid();

            this.device_model = Build.MODEL;
            this.device_system_version = Build.VERSION.RELEASE;
        } catch (Exception e) {
            // fields left unset stay empty
        }

    }

}
