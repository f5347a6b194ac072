package tb;

import cn.ixtanix.homepage.bean.HomePageWaterFlowRecommend;
import cn.ixtanix.homepage.component.base.Component;

/**
 * One guess-you-like card of the featured tab's list (JingxuanFragment), one column wide.
 */
public class GuessCardItem extends Component {
    public final HomePageWaterFlowRecommend.WaterFlowRecommendItem data;

    public GuessCardItem(HomePageWaterFlowRecommend.WaterFlowRecommendItem data) {
        super(null);
        this.data = data;
    }
}
