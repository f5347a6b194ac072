/*
 * Caches project detail data in one lazily built instance: a Project merged from static and
 * dynamic detail data, the chosen session, its day, the list of days, and the promotions. The
 * instance setters, formatStaticInfo and convertProjectDynamicData fill this cache; resetData
 * clears only the project; converProjectPerformPriceData reads the chosen session. The static
 * convertProject builds a separate Project from the project call, with one Session per perform and
 * one Price per price level. calculationPerform settles the seat-pick flag on such a Project, and
 * convertProjectMore builds the ProjectMore page data. None of the three static methods touches
 * the cache.
 */
package cn.ixtanix.trade.newtradeorder.helper;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.model.Session;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.ProjectItem;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地缓存 项目详情相关信息
 */

public class ProjectHelper {


    /**
     * The merged project; null until first set or filled, and again after resetData.
     */
    private Project project;
    private static ProjectHelper projectHelper;
    /**
     * The session, its day and the days on offer that the buy page shows; the detail page sets
     * them before opening it.
     */
    private Perform selectedPerform;
    private PerformBase selectedPerformBase;
    private ArrayList<PerformBase> performBases;

    public Perform getSelectedPerform() {
        return selectedPerform;
    }

    public void setSelectedPerform(Perform selectedPerform) {
        this.selectedPerform = selectedPerform;
    }

    public PerformBase getSelectedPerformBase() {
        return selectedPerformBase;
    }

    public void setSelectedPerformBase(PerformBase selectedPerformBase) {
        this.selectedPerformBase = selectedPerformBase;
    }

    public ArrayList<PerformBase> getPerformBases() {
        return performBases;
    }

    public void setPerformBases(ArrayList<PerformBase> performBases) {
        this.performBases = performBases;
    }

    /**
     * One chosen price level of the selected session as the order's Price.
     */
    public Price converProjectPerformPriceData(PerformPrice performPrice) {
        // Copies the price fields across; performId comes from the selected session and keeps
        // Price's default when none is selected.
        Price price = new Price();
        price.i = performPrice.getPriceId();
        price.n = performPrice.getPriceName();
        price.p = performPrice.getPrice();
        price.s = performPrice.getPriceStatus();
        price.t = performPrice.isPackagesFlag();
        price.buyNowSum = performPrice.getBuyNowSum();
        price.number = performPrice.getNum();
        if (selectedPerform != null) {
            price.performId = selectedPerform.getPerformId();
        }
        return price;
    }


    /**
     * Merges dynamic data into the cached project, creating a Project and its ProjectItem if
     * missing, so it works before or after formatStaticInfo; only the countdown, ticket start
     * time, jinpaiStatus, city ID and B2B2C flag are overwritten.
     */
    public void convertProjectDynamicData(ProjectDynamicDataBean projectDynamicData){
        Project project;
        if(this.project==null) {
            project = new Project();
        }else{
            project = this.project;
        }
        if(project.p==null) {
            project.p=new ProjectItem();
        }
        project.OpenCountdown=projectDynamicData.countDown;
        project.startTicketTimeStr=projectDynamicData.startTicketTimeStr;
        project.jinpaiStatus=projectDynamicData.jinPaiStatus;
        project.p.CityId= projectDynamicData.getCityId();
        project.p.IsB2B2C = projectDynamicData.isB2b2cFlag();
        // Stores the project back, which matters only when one was just created; an existing one
        // was already changed in place.
        setProject(project);

    }





    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * threads that both saw null from each building one.
     */
    public static ProjectHelper getInstance(){
        if(projectHelper==null){
            synchronized (ProjectHelper.class){
                if(projectHelper==null){
                    projectHelper=new ProjectHelper();
                }
            }
        }
        return  projectHelper;
    }



    public void setProject(Project project) {
        this.project = project;
    }



    public Project getProject() {
        return project;
    }


    /**
     * Clears only the project; the selected session, its day, the day list and the promotions keep
     * their values.
     */
    public void resetData() {
        project = null;

    }

    /**
     * 拼入的静态数据
     */
    public void formatStaticInfo(ProjectDetailsStaticBean mProjectStaticBean) {
        // A null bean is ignored; otherwise its static fields go into the cached project, creating
        // it and its ProjectItem if needed, and fields set by convertProjectDynamicData are left
        // alone.
        if (mProjectStaticBean != null) {
            if (project == null) {
                project = new Project();
            }
            if (project.p == null) {
                project.p = new ProjectItem();
            }
            // Reads getBasicInfo() and getVenueInfo() without checks, so both must be present on
            // the bean.
            project.IsAnswer = mProjectStaticBean.getBasicInfo().isAnswer();
            // The ID and the venue ID go through Long.valueOf and Integer.valueOf into the numeric
            // p.i and p.VenId.
            project.p.i = Long.valueOf(mProjectStaticBean.getBasicInfo().getId());
            project.p.n = mProjectStaticBean.getBasicInfo().getTitle();
            project.p.t = mProjectStaticBean.getBasicInfo().getTime();
            project.p.CityName = mProjectStaticBean.getBasicInfo().getCity();
            project.p.VenId = Integer.valueOf(mProjectStaticBean.getVenueInfo().getVenueId());
            project.p.VenName = mProjectStaticBean.getVenueInfo().getVenueName();
            project.p.purchaseNotes = mProjectStaticBean.getPurchaseNotes();
            project.p.ticketTags = mProjectStaticBean.getTags();
            project.p.refundNotice = mProjectStaticBean.getRefundNotice();
            project.p.ipId = mProjectStaticBean.getBasicInfo().getIpId();
            project.p.Seating = mProjectStaticBean.getBasicInfo().getSeatimg();
            project.p.parentCategoryID = mProjectStaticBean.getBasicInfo().getParentCategoryId();
            project.p.CategoryID = mProjectStaticBean.getBasicInfo().getCategoryId();
            project.p.activeTag = mProjectStaticBean.getBasicInfo().getActiveTag();
            project.p.posterUrl = mProjectStaticBean.getBasicInfo().getPoster();
        }
    }


    /**
     * Promotions are set and read only through the accessors below; resetData leaves them.
     */
    private List<ProjectExtendInfoBean.PromotionsBean> mPromotionBeanList;

    public List<ProjectExtendInfoBean.PromotionsBean> getPromotionBeanList() {
        return mPromotionBeanList;
    }

    public void setPromotionBeanList(List<ProjectExtendInfoBean.PromotionsBean> promotionsBeans) {
        this.mPromotionBeanList = promotionsBeans;
    }

    /**
     * The project the detail and buy pages read, from the project call (ProjectBodyBean): its own
     * data into p, each perform into a Session with its prices, and the purchase notes.
     */
    public static Project convertProject(ProjectBodyBean body) {
        // p and f are made before the null check, so even a null body yields a Project with an
        // empty ProjectItem and an empty session list rather than nulls.
        Project project = new Project();
        project.p = new ProjectItem();
        project.f = new ArrayList<>();
        if (body == null) {
            return project;
        }
        project.IsAnswer = body.answerFlag;
        project.OpenCountdown = body.countDown;
        project.startTicketTimeStr = body.startTicketTimeStr;
        project.CredentialsPolicyAvailable = body.credentialsPolicyAvailableFlag;
        project.CredentialsDesription = body.credentialsDesription;
        project.p.privileges = body.privileges;
        // Without projectInfo, p stays empty and basicInfo and projectInfo stay unset; the
        // performs are still read.
        ProjectBodyBean.ProjectInfos info = body.projectInfo;
        if (info != null) {
            project.p.i = info.projectId;
            project.p.n = info.projectName;
            project.p.p = info.priceRange;
            project.p.s = info.sellStatus;
            project.p.t = info.showTime;
            project.p.CityId = info.cityId;
            project.p.CityName = info.cityName;
            project.p.VenId = info.venueId;
            project.p.VenName = info.venueName;
            project.p.Seating = info.seatimg;
            project.p.CategoryID = info.categoryID;
            project.p.IsB2B2C = info.b2b2cFlag;
            project.p.parentCategoryID = info.parentCategoryID;
            project.p.showTag = info.showTag;
            project.p.StatusDescn = info.statusDescn;
            project.p.ResrvBtnLabel = info.resrvBtnLabel;
            project.p.showResrvButton = info.showResrvButtonFlag;
            project.p.isSellOut = info.sellOutFlag;
            project.p.IsToBeAboutTo = info.toBeAboutToFlag;
            project.p.IsXuanZuo = info.xuanzuoFlag;
            project.p.IsBuyRightNow = info.buyRightNowFlag;
            project.p.SupportedDeductionIntegral = info.supportedDeductionIntegralFlag;
            // The boolean becomes 1 or 0 for this numeric field.
            project.p.IsGeneralAgent = info.generalAgentFlag ? 1 : 0;
            project.basicInfo = new Project.BasicInfo();
            // basicInfo carries only the quota and children-admission notices here, in C9 and C11.
            project.basicInfo.C9 = info.quotaNotice;
            project.basicInfo.C11 = info.childrenAdmissionNotice;
            project.projectInfo = new Project.ProjectInfo();
            project.projectInfo.id = info.projectId;
        }
        if (body.performs != null) {
            for (ProjectBodyBean.ProjectForms form : body.performs) {
                Session session = new Session();
                session.i = form.performId;
                session.n = form.performName;
                // Date and time are joined by one space, and a null part shows as the text null;
                // timetemp keeps the same string.
                session.t = form.performDate + " " + form.performTime;
                session.timetemp = session.t;
                // sum and lsum both start from the perform's buyNuwSum.
                session.sum = form.buyNuwSum;
                session.lsum = form.buyNuwSum;
                session.prepay = form.prePayFlag;
                session.isxz = form.seatPickFlag;
                // A perform without a price list still gets an empty list, so session.l is not
                // null.
                session.l = new ArrayList<>();
                if (form.priceList != null) {
                    for (ProjectBodyBean.ProjectPrices prices : form.priceList) {
                        Price price = new Price();
                        price.i = prices.priceId;
                        price.n = prices.priceName;
                        price.p = prices.price;
                        price.s = prices.priceStatus;
                        price.t = prices.packagesFlag;
                        price.buyNowSum = prices.buyNowSum;
                        // Each price carries its own perform's ID.
                        price.performId = form.performId;
                        session.l.add(price);
                    }
                }
                project.f.add(session);
            }
        }
        return project;
    }

    /**
     * Seats can be picked only where a session takes picks: without one, the project is not a
     * seat-picking one, whatever its flag says.
     */
    public static Project calculationPerform(Project project) {
        // Example: p.IsXuanZuo true with sessions whose isxz are false and false gives false; one
        // true session keeps it true; a false flag stays false whatever the sessions say.
        // project.p must be non-null, and a null f counts as no seat-pick session.
        boolean anySeatPick = false;
        if (project.f != null) {
            for (Session session : project.f) {
                anySeatPick |= session.isxz;
            }
        }
        project.p.IsXuanZuo = project.p.IsXuanZuo && anySeatPick;
        if (project.projectInfo != null) {
            // Copies the B2B2C flag into projectInfo when one exists, since convertProject sets
            // only its id.
            project.projectInfo.IsB2B2C = project.p.IsB2B2C;
        }
        // Returns the same object it changed, not a copy.
        return project;
    }

    /**
     * The rest of the detail (ProjectDetailMoreBean) as the detail page shows it; the category is
     * the project's.
     */
    public static ProjectMore convertProjectMore(ProjectDetailMoreBean bean, Project project) {
        ProjectMore more = new ProjectMore();
        // The category is set before the null check, so a null bean still yields a ProjectMore
        // that carries the project's category.
        if (project != null && project.p != null) {
            more.CategoryID = (int) project.p.CategoryID;
        }
        if (bean == null) {
            return more;
        }
        more.openSum = bean.openSum;
        more.collectionSum = bean.collectionSum;
        more.IsSub = bean.subFlag;
        more.ProjSummary = bean.projSummary;
        more.ProjDesc = bean.projDesc;
        // Counts become strings; for example, a commentCount of 12 becomes "12".
        more.ProjCommentCount = String.valueOf(bean.commentCount);
        more.ReviewCount = String.valueOf(bean.reviewCount);
        more.ProjQACount = String.valueOf(bean.qaCount);
        more.Venue = bean.venue;
        more.ArtistList = bean.artists;
        more.projPics = bean.pics;
        more.projPromotions = bean.promotions;
        more.UltiAD = bean.ultiAD;
        return more;
    }
}
