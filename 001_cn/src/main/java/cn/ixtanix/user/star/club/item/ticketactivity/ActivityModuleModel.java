/*
 * A serializable list-module model for a ticket activity: banners, picture, description, button,
 * membership flags, a link and countdown data. The option entries of the title bar are derived
 * from rule.
 */
package cn.ixtanix.user.star.club.item.ticketactivity;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.ixtanix.user.star.club.bean.ModuleBean;
import cn.ixtanix.user.star.club.item.moduletitle.ModuleTitleModel;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityModuleModel extends ModuleBean {
    public transient static IpChange $ipChange;

    private static final long serialVersionUID = 293342631475692529L;

    public int subType;
    public long itemId;
    public List<Banner> banners;
    public String pic;
    public String desc;
    public ActivityBtnBean button;
    public String rule;
    public boolean damaiVip;
    public boolean artistVip;
    public String schema;
    public long countDownTime;
    /**
     * Captured from elapsedRealtime when the object is built, which is the same clock that
     * ActivityDownTimer and AtistClubTimer subtract from to measure elapsed countdown time.
     */
    public long currentTime = SystemClock.elapsedRealtime();
    public String drawTime;


    @Override
    public List<ModuleTitleModel.OperationBean> getOptionList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ModuleTitleModel.OperationBean>) ipChange.ipc$dispatch("getOptionList.()Ljava/util/List;", new Object[]{this});
        } else {

            // Returns an empty list when rule is null or empty; otherwise it returns a single
            // option labelled 规则 that points at rule, with moduleId 1.
            List<ModuleTitleModel.OperationBean> list = new ArrayList<>();
            if (TextUtils.isEmpty(rule)) {
                return list;
            }
            ModuleTitleModel.OperationBean optionModel = new ModuleTitleModel.OperationBean();
            optionModel.opName = "规则";
            optionModel.opUrl = rule;
            optionModel.moduleId = 1;
            list.add(optionModel);
            return list;
        }

    }

    /**
     * A picture URL and target URL pair for one entry of banners.
     */
    class Banner implements Serializable {
        public String picUrl;
        public String targetUrl;
    }
}
