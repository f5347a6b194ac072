package cn.ixtanix.user.star.club.item.moduletitle;

import java.io.Serializable;
import java.util.List;

/**
 * Title row of a club page module: the module name and up to two "more" links beside it.
 */
public class ModuleTitleModel implements Serializable {

    public String title;
    public List<OperationBean> opList;

    public static ModuleTitleModel create(String title, List<OperationBean> opList) {
        ModuleTitleModel model = new ModuleTitleModel();
        model.title = title;
        model.opList = opList;
        return model;
    }

    /**
     * One link in the title row; moduleId tells the holder which module it opens.
     */
    public static class OperationBean implements Serializable {
        public String opName;
        public String opUrl;
        public int moduleId;
    }
}
