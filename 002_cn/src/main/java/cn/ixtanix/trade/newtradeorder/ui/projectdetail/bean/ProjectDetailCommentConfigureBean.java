package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import java.io.Serializable;

/**
 * How the show page presents a comment module: whether the module shows at all.
 */
public class ProjectDetailCommentConfigureBean implements Serializable {
    private boolean showModule;

    public boolean isShowModule() {
        return showModule;
    }
}
