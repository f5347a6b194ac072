package cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean;

import cn.ixtanix.trade.model.AdviseForProjectDetailSub;
import cn.ixtanix.trade.model.ProjectVenue;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.JuZhao;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjPromotions;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model.ProjectArtist;

import java.util.List;

/**
 * The second part of a project's detail, loaded after the project itself: counts, favourite flag,
 * summary and description, venue, artists, stage photos, promotions and the page's ad.
 * ProjectHelper.convertProjectMore turns it into the ProjectMore the detail page shows.
 */
public class ProjectDetailMoreBean {
    public int openSum;
    public int collectionSum;
    /** Whether the signed-in user keeps the project among the favourites. */
    public boolean subFlag;
    public String projSummary;
    public String projDesc;
    public int commentCount;
    public int reviewCount;
    public int qaCount;
    public ProjectVenue venue;
    public List<ProjectArtist> artists;
    public List<JuZhao> pics;
    public List<ProjPromotions> promotions;
    public AdviseForProjectDetailSub ultiAD;
}
