/*
 * Shows a DemoBean's title in the tv_title TextView found under the root view; the presenter
 * passes the bean in from init.
 */
package cn.ixtanix.tetris.component.demo;

import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.tetris.core.AbsView;

import com.android.alibaba.ip.runtime.IpChange;

public class DemoView extends AbsView implements DemoContract.View {
    public static transient IpChange $ipChange;
    public TextView mTitle;

    public DemoView(View root) {
        super(root);
        // With a null root, the lookup is skipped and mTitle stays null.
        if (root != null) {
            initView(root);
        }
    }

    public void initView(View root) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, root});
        } else {
            this.mTitle = (TextView) root.findViewById(R.id.tv_title);
        }
    }

    @Override // cn.ixtanix.tetris.component.demo.DemoContract.View
    public void setData(DemoBean data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcn/ixtanix/tetris/component/demo/DemoBean;)V", new Object[]{this, data});
        } else if (data != null && data.title != null) {
            this.mTitle.setText(data.title);
        }
    }
}
