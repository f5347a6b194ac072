package cn.ixtanix.trade.newtradeorder.helper;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.ui.orderdetail.detail.model.ProjectItem;

import java.util.List;

/**
 * 本地缓存 项目详情相关信息
 */

public class ProjectHelper {


    /**
     * Shared cached project. Both the dynamic and the static fill methods write into this one
     * object, so their data stays merged until resetData.
     */
    private Project project;
    private static ProjectHelper projectHelper;


    /**
     * Merges dynamic data into the cached project, or into a new one if none exists. Fields not
     * written here keep their earlier values. The argument is dereferenced without a null check.
     */
    public void convertProjectDynamicData(ProjectDynamicDataBean projectDynamicData){
        Project project;
        if(this.project==null) {
            project = new Project();
        }else{
            project = this.project;
        }
        // Created when missing, because CityId and IsB2B2C are written onto it.
        if(project.p==null) {
            project.p=new ProjectItem();
        }
        project.OpenCountdown=projectDynamicData.countDown;
        project.startTicketTimeStr=projectDynamicData.startTicketTimeStr;
        project.jinpaiStatus=projectDynamicData.jinPaiStatus;
        project.p.CityId= projectDynamicData.getCityId();
        project.p.IsB2B2C = projectDynamicData.isB2b2cFlag();
        // For an existing project this stores the same object back. For a new one, this is the
        // point where the cache gets it.
        setProject(project);

    }





    /**
     * Double-checked locking. The lock is taken only while the instance is still null.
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
     * Clears only the project. The promotion list is left in place.
     */
    public void resetData() {
        project = null;

    }

    /**
     * 拼入的静态数据
     */
    public void formatStaticInfo(ProjectDetailsStaticBean mProjectStaticBean) {
        // A null bean leaves the cached project untouched.
        if (mProjectStaticBean != null) {
            if (project == null) {
                project = new Project();
            }
            if (project.p == null) {
                project.p = new ProjectItem();
            }
            // getBasicInfo() and getVenueInfo() are dereferenced without checks. Fields already
            // copied stay in place if a later line throws.
            project.IsAnswer = mProjectStaticBean.getBasicInfo().isAnswer();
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
     * Kept apart from the project, and not cleared by resetData.
     */
    private List<ProjectExtendInfoBean.PromotionsBean> mPromotionBeanList;

    public List<ProjectExtendInfoBean.PromotionsBean> getPromotionBeanList() {
        return mPromotionBeanList;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setPromotionBeanList(List<ProjectExtendInfoBean.PromotionsBean> promotionsBeans) {
        this.mPromotionBeanList = promotionsBeans;
    }
}
