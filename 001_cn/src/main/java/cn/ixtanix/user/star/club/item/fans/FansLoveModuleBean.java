/*
 * Module data for the fan-love ranking: the user's score and rank, a task list, a join button, and
 * avatar and VIP fields. getOptionList turns the ranking link into at most one title-bar
 * operation.
 */
package cn.ixtanix.user.star.club.item.fans;

import android.text.TextUtils;

import cn.ixtanix.user.star.club.bean.ModuleBean;
import cn.ixtanix.user.star.club.item.moduletitle.ModuleTitleModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FansLoveModuleBean extends ModuleBean {

    /**
     * Each task's type field decides whether it counts as a guard task or a share task.
     */
    public List<TaskBean> task;

    /** 粉爱榜的分数 默认是-1 */
    public long score = -1;
    /** 我的排名 */
    public long rank = -1;
    /** 昵称 */
    public String nickName;
    /** 排名Icon背景更多的跳转页面 */
    public String rankingUrl;
    public String rankingDetailUrl;
    /** 立即参与按钮 */
    public ButtonBean button;
    public int type;

    /**
     * Because this inner class is not static, each TaskBean holds a reference to an enclosing
     * FansLoveModuleBean.
     */
    public class TaskBean implements Serializable {

        /** 任务id  */
        public String taskId;
        /** 任务名称 */
        public String name;
        /** 任务说明 */
        public String desc;
        /** 跳转的打开链接 */
        public String url;
        /** 数据id */
        public String dataId;
        /** 任务类型 1守护任务 2分享任务 */
        public int type;
        /** 是否可点击立即参与 */
        public boolean canClick;
        /** 申请状态 */
        public int applyStatus;

        /**
         * Type values other than 1 and 2 make both this check and isShareTask return false.
         */
        public boolean isGuardTask() {
            return type == 1;
        }

        public boolean isShareTask() {
            return type == 2;
        }
    }

    class ButtonBean implements Serializable {
        /** 按钮文案 */
        public String name;
        /** 外链地址 */
        public String destination;
        public int type;

        public ButtonBean() {}
    }

    public String rankingMoreLinkDesc; //查看更多按钮文案
    public String headPic;  // 巨星头像
    public String pic;      // 我的头像
    public String assetId;
    public String vipDesc;
    public boolean artistVip;
    public boolean damaiVip;

    /**
     * Returns an empty list when rankingUrl is empty. Otherwise it returns one operation with
     * moduleId 3 and opUrl set to rankingUrl. For example, with rankingUrl set and
     * rankingMoreLinkDesc null, the single entry gets the default name.
     */
    @Override
    public List<ModuleTitleModel.OperationBean> getOptionList() {
        List<ModuleTitleModel.OperationBean> optionList = new ArrayList();

        if (!TextUtils.isEmpty(rankingUrl)) {
            ModuleTitleModel.OperationBean operationBean = new ModuleTitleModel.OperationBean();
            if (!TextUtils.isEmpty(rankingMoreLinkDesc)) {
                operationBean.opName = rankingMoreLinkDesc;
            } else {
                operationBean.opName = "更多";
            }
            operationBean.opUrl = rankingUrl;
            operationBean.moduleId = 3;
            optionList.add(operationBean);
        }
        return optionList;
    }

}
