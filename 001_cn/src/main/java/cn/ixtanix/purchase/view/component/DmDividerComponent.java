/*
 * A component built with no JSON fields whose type is set to SYNTHETIC in its constructor.
 */
package cn.ixtanix.purchase.view.component;

import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;

public class DmDividerComponent extends Component {

    public DmDividerComponent(){
        this.type = ComponentType.SYNTHETIC;
    }

}
