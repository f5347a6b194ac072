package cn.ixtanix.sport.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目列表中的一个项目（ProjLst.aspx 的 l、Sports/DataList.aspx 的 data）。列表 bean 以 writeList 打包，
 * 所以它是 Serializable。
 */
public class CategoryListItem implements Serializable {
    public long i;// 项目id
    public String n;// 项目名称
    public String p;// 价格范围
    public String priceName;// 价格文字，末位为单位
    public String t;// 演出时间
    public int s;// 售票状态
    public int VenId;
    public String VenName;
    public int CityId;
    public String CityName;
    public boolean showCity;// 名称前显示[城市]
    public String Seating;
    public int IsGeneralAgent;
    public boolean isSellOut;
    public boolean IsToBeAboutTo;
    public boolean IsOnlyXuanZuo;
    public int IsXuanZuo;// 1 支持选座
    public String showTag;// 角标
    public String subHead;// 副标题
    public List<String> promotionTags;// 优惠标签
}
