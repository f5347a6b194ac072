/*
 * Connects a DemoModel to a DemoView: init pushes the model's DemoBean into the view, and
 * itemClick shows the given text as a short Toast. Each method first checks the static $ipChange
 * hook and forwards the call to it when it is set.
 */
package cn.ixtanix.tetris.component.demo;

import android.widget.Toast;

import cn.ixtanix.tetris.core.BasePresenter;
import cn.ixtanix.tetris.core.BaseSection;
import cn.ixtanix.tetris.core.a;

import com.android.alibaba.ip.runtime.IpChange;

public class DemoPresenter extends BasePresenter<DemoModel, DemoView, BaseSection> implements DemoContract.Presenter<DemoModel, DemoView, BaseSection> {
    public static transient IpChange $ipChange;

    @Override // cn.ixtanix.tetris.component.demo.DemoContract.Presenter
    public void itemClick(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("itemClick.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            // The toast is built on the activity that mContext returns, so that activity must be
            // available when a click arrives.
            Toast.makeText(this.mContext.getActivity(), name, Toast.LENGTH_SHORT).show();
        }
    }

    public DemoPresenter(DemoView view, String clazz, a context) {
        super(view, clazz, context);
    }

    @Override
    public void init(DemoModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcn/ixtanix/tetris/component/demo/DemoModel;)V", new Object[]{this, model});
        } else {
            // The bean may be null when the model found no item; DemoView.setData ignores that
            // case.
            getView().setData(model.getDemoBean());
        }
    }

    @Override
    public void onMessage(int reason, Object data) {
        IpChange ipChange = $ipChange;
        // Without the hook set, every message is ignored.
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMessage.(ILjava/lang/Object;)V", new Object[]{this, Integer.valueOf(reason), data});
        }
    }
}
