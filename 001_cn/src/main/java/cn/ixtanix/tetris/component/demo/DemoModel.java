/*
 * Builds a DemoBean from a node's item by turning the item into a JSON string and parsing that
 * with fastjson, then hands the bean to the presenter through getDemoBean. Both methods defer to
 * the static $ipChange hook when it is set.
 */
package cn.ixtanix.tetris.component.demo;

import cn.ixtanix.tetris.core.AbsModel;
import cn.ixtanix.tetris.core.BaseNode;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class DemoModel extends AbsModel implements DemoContract.Model {
    public static transient IpChange $ipChange;
    public DemoBean mDemoBean;

    @Override // cn.ixtanix.tetris.component.demo.DemoContract.Model
    public DemoBean getDemoBean() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (DemoBean) ipChange.ipc$dispatch("getDemoBean.()Lcn/ixtanix/tetris/component/demo/DemoBean;", new Object[]{this}) : this.mDemoBean;
    }

    @Override
    public void parseModel(BaseNode node) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseModel.(Lcn/ixtanix/tetris/core/BaseNode;)V", new Object[]{this, node});
        } else if (node != null && node.getItem() != null) {
            this.mDemoBean = JSON.parseObject(node.getItem().toJSONString(), DemoBean.class);
        }
    }
}
