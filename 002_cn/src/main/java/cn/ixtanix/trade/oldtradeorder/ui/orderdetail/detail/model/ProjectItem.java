package cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.RefundNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's own data as the trade screens show it.
 */
public class ProjectItem {
    /** Project id. */
    public long i;
    /** Name. */
    public String n;
    /** Price range, ending in its unit. */
    public String p;
    /** Sale state (2 pending, 3 on sale, 5 promoting, 7 booking, 8 presale, 11 refunding). */
    public int s;
    /** Show time. */
    public String t;
    public int CityId;
    public String CityName;
    public int VenId;
    public String VenName;
    /** Seat chart image. */
    public String Seating;
    public long CategoryID;
    public long parentCategoryID;
    public long ipId;
    public String activeTag;
    public String posterUrl;
    public String showTag;
    public String StatusDescn;
    public String ResrvBtnLabel;
    public String ServerOrderID;
    public boolean showResrvButton;
    public boolean isSellOut;
    public boolean IsToBeAboutTo;
    public boolean IsXuanZuo;
    public boolean IsBuyRightNow;
    public boolean IsB2B2C;
    public boolean SupportedDeductionIntegral;
    /** 1 when the seller is the general agent. */
    public int IsGeneralAgent;
    public ArrayList<PrivilegeBean> privileges;
    public List<ProjectDetailsPurchaseNote> purchaseNotes;
    public List<ProjectDetailsTicketTag> ticketTags;
    public RefundNotice refundNotice;
}
