/*
 * Turns a node's raw item into a NoteBean for a note card and hands it out; parseModel must run
 * before getBean, which returns null until then.
 */
package cn.ixtanix.tetris.discover.mvp;

import cn.ixtanix.tetris.core.AbsModel;
import cn.ixtanix.tetris.core.BaseNode;
import cn.ixtanix.tetris.discover.bean.NoteBean;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

public class NoteModel extends AbsModel implements NoteContract.Model {
    public static transient IpChange $ipChange;
    private NoteBean bean;

    @Override // cn.ixtanix.tetris.core.IModel
    public void parseModel(BaseNode data) {
        // When a handler is set in $ipChange, the call goes to it and the body below is skipped;
        // getBean follows the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("parseModel.(Lcn/ixtanix/tetris/core/BaseNode;)V", new Object[]{this, data});
            return;
        }
        this.bean = JSON.toJavaObject(data.getItem(), NoteBean.class);
        // The bean carries the node's offset as its position, which the presenter later passes on
        // to the view.
        this.bean.pos = data.getOffset();
    }

    @Override // cn.ixtanix.tetris.discover.mvp.NoteContract.Model
    public NoteBean getBean() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (NoteBean) ipChange.ipc$dispatch("getBean.()Lcn/ixtanix/tetris/discover/bean/NoteBean;", new Object[]{this}) : this.bean;
    }
}
