package tb;

import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.base.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The guess-you-like section ("home_guess") of the home page: its first item is the recommend
 * page. isRefresh tells the list whether this page replaced the earlier ones.
 */
public class WaterFlowComponent extends Component {

    public boolean isRefresh;
    public String offset;
    private HomePageWaterFlowRecommend mRecommend;

    public WaterFlowComponent(JSONObject data) {
        super(data);
        JSONArray items = data == null ? null : data.getJSONArray("items");
        if (items != null && items.size() > 0 && items.getJSONObject(0) != null) {
            mRecommend = JSON.parseObject(items.getJSONObject(0).toJSONString(), HomePageWaterFlowRecommend.class);
            offset = mRecommend.offset;
        }
    }

    public HomePageWaterFlowRecommend getRecommend() {
        return mRecommend;
    }
}
