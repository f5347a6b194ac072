/*
 * Groups the demo component's contracts: the model supplies a DemoBean, the view displays it, and
 * the presenter handles a click on a title.
 */
package cn.ixtanix.tetris.component.demo;

import cn.ixtanix.tetris.core.BaseNode;

public class DemoContract {

    interface Presenter<M extends cn.ixtanix.tetris.core.IModel, V extends View, N extends BaseNode> extends cn.ixtanix.tetris.core.IPresenter<M, V, N> {
        void itemClick(String title);
    }

    interface View<P extends Presenter> extends cn.ixtanix.tetris.core.IView<P> {
        void setData(DemoBean demoBean);
    }

    interface Model<D extends BaseNode> extends cn.ixtanix.tetris.core.IModel {
        DemoBean getDemoBean();
    }
}
