// Stand-in for the mbuy trade SDK (com.taobao.wireless.trade.mbuy.sdk), which can't be had: a
// component of the order page, written from the purchase kit's calls.
// (shrunk name t: a single-choice row.)
package com.taobao.wireless.trade.mbuy.sdk.co.basic;

import com.alibaba.fastjson.JSONObject;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.engine.BuyEngine;

import java.util.List;

/**
 * A row whose value is one of its options (fields "options"): its title (i), the chosen id (h)
 * and option (g), a warning (k) and the options (j).
 */
public abstract class t<E extends v> extends Component {

    public t(JSONObject data, BuyEngine engine) {
        super(data, engine);
    }

    public String i() {
        return fields.getString("title");
    }

    public String h() {
        return fields.getString("selectedId");
    }

    public String k() {
        return fields.getString("warning");
    }

    public abstract List<E> j();

    public E g() {
        for (E option : j()) {
            if (option.f() != null && option.f().equals(h())) {
                return option;
            }
        }
        return null;
    }
}
