package cn.ixtanix.sport.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so the runtime types in purchaseNotes, ticketTags and refundNotice must be
 * Serializable too, or writing throws NotSerializableException.
 */
public class ProjectItem implements Serializable {
    public long i;//当前演出的项目id
    public String n;//	当前演出的项目名称
    public long ipId;//	ip聚合活动id (专题活动id)
    public String t;//项目子标题
    public String projectDescribe;//项目介绍

    public String showTag;//角标
    public String activeTag;//活动tag标记

    public String purchaseNotesUrl;//购票说明链接
    public List<ProjectDetailsPurchaseNote> purchaseNotes;//购票说明
    public List<ProjectDetailsTicketTag> ticketTags;//项目详情实用标签

    public String CityName;//	用户选择的城市名称
    public int CityId;//用户选择的城市
    public String Seating;//	演出座位信息
    public String posterUrl;//	演出海报

    public String VenName;//当前演出的城馆名称
    public int VenId;//	当前演出的城馆id
    public String dramaStory;//	剧目介绍
    public int CategoryID;//	当前演出所属的节目类型ID
    public int parentCategoryID;//父节点的ID
    public String StatusDescn;//	当前演出状态描述
    public boolean IsBuyRightNow;//是否可以直接购票
    public boolean IsXuanZuo;//	该项目是否支持选座购买
    public boolean onlyXuanzuoFlag;//只允许选座标示
    public boolean IsOpenNotice;//	是否开启预约
    public int IsGeneralAgent;//	是否总代
    public String ServerOrderID;//	购票成功后展示的单号
    public String ResrvBtnLabel;//预约按钮文案
    public boolean showResrvButton;//是否展示预约按钮
    public boolean IsToBeAboutTo;//	是否可预约
    public int s;//	项目状态
    public boolean IsB2B2C;//购票容器类型

    /**
     * The range is kept as text. Unlike Price.p it is not numeric.
     */
    public String p;//项目价格范围
    public boolean isSellOut;//是否停止售票
    public ArrayList<PrivilegeBean> privileges;//	特权信息
    public int PrivilegeType;
    public String PrivilegeDesc;//	特权内容描述
    public boolean isAuthorized;//是否支持演出

    public RefundNotice refundNotice;//退款说明
    public boolean SupportedDeductionIntegral = false; //支持钻石抵扣
}
