/*
 * Declares the model, view and presenter roles for a note card: the model supplies a NoteBean, the
 * view shows it at a position, and the presenter handles its clicks.
 */
package cn.ixtanix.tetris.discover.mvp;

import cn.ixtanix.tetris.core.BaseNode;
import cn.ixtanix.tetris.core.IModel;
import cn.ixtanix.tetris.core.IPresenter;
import cn.ixtanix.tetris.core.IView;
import cn.ixtanix.tetris.discover.bean.NoteBean;

public interface NoteContract {

    interface Model<D extends BaseNode> extends IModel {
        NoteBean getBean();
    }

    interface View<P extends Presenter> extends IView<P> {
        void setData(NoteBean bean, int pos);
    }

    interface Presenter<M extends IModel, V extends View, N extends BaseNode> extends IPresenter<M, V, N> {
        void itemClick(View view, NoteBean bean, int pos);
    }
}
