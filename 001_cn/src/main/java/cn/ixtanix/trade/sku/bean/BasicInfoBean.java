package cn.ixtanix.trade.sku.bean;

import java.io.Serializable;

public class BasicInfoBean implements Serializable {

    /**
     * Keep this value when adding fields so existing serialized instances still read back.
     */
    private static final long serialVersionUID = 4008255763396389844L;
    public String categoryId; //节目分类id
    public String chooseService; //选座服务
    public boolean exclusiveAgent; //是否独家代理
    public boolean hasPromotion; //是否参与活动
    public long itemId; //	项目id
    public String itemTitle; //项目名
    public String mainImageUrl; //主图url
    public String nationalStandardCityId; //国标城市id
    /**
     * Held as display text, not numbers.
     */
    public String priceRange; //	票价
    public long projectId; //	演出id
    public int projectStatus; //	状态
    public String projectStatusTips; //	状态文案
    public String projectTitle; //项目名称
    public String sellingStartTime; //	开售时间

}
