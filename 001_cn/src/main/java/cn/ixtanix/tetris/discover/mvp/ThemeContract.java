/*
 * Declares the model, view and presenter roles for a theme card: the model supplies a ThemeBean,
 * the view shows it at a position, and the presenter handles its clicks.
 */
package cn.ixtanix.tetris.discover.mvp;

import cn.ixtanix.tetris.core.BaseNode;
import cn.ixtanix.tetris.core.IModel;
import cn.ixtanix.tetris.core.IPresenter;
import cn.ixtanix.tetris.core.IView;
import cn.ixtanix.tetris.discover.bean.ThemeBean;

public interface ThemeContract {

    interface Model<D extends BaseNode> extends IModel {
        ThemeBean getBean();
    }

    interface View<P extends Presenter> extends IView<P> {
        void setData(ThemeBean bean, int pos);
    }

    interface Presenter<M extends IModel, V extends View, N extends BaseNode> extends IPresenter<M, V, N> {
        void itemClick(View view, ThemeBean bean, int pos);
    }
}
