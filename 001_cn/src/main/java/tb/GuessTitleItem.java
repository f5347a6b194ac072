package tb;

import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSONObject;

/**
 * The title row above the featured tab's guess cards, across both columns.
 */
public class GuessTitleItem extends Component {
    public final String title;

    public GuessTitleItem(String id, String title) {
        super(new JSONObject());
        this.data.put("id", id);
        this.title = title;
    }
}
