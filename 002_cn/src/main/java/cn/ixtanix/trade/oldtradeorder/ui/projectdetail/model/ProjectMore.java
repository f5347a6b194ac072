/*
 * Aggregate model for a project detail page, gathering artist, media, FAQ, tour, venue and
 * basic-info beans with lists of promotions, Q&A, pictures and reviews. It has only public fields
 * and no logic, so whatever fills it decides which parts are set, and any bean or list never
 * assigned stays null.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.model;

import cn.ixtanix.model.AdviseNewPane;
import cn.ixtanix.commonbusiness.model.Comment;
import cn.ixtanix.trade.model.AdviseForProjectDetailSub;
import cn.ixtanix.trade.model.ProjectVenue;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsFAQ;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsMedia;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsBasicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTour;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsVenue;

import java.util.List;

public class ProjectMore {
    public List<ProjectDetailsArtistInfo> artists;
    public ProjectDetailsMedia media;
    public ProjectDetailsFAQ detailsFAQ;
    public ProjectDetailsTour tourInfo;

    public ProjectDetailsVenue venueInfo;
    public ProjectDetailsBasicInfo basicInfo;
    public AdviseNewPane projPane;

    /**
     * The three counts default to the string "0" rather than null, so reading one before
     * assignment still yields a number-like string.
     */
    public String ProjCommentCount = "0";
    public String ReviewCount = "0";
    public String ProjQACount = "0";
    public String ProjDesc;
    public String ProjSummary;
    /**
     * Defaults to an empty string, not null.
     */
    public String SupportedDeductionIntegral = "";
    public List<ProjPromotions> projPromotions;
    public List<Comment>  ProjectQA;
    public List<JuZhao> projPics;
    public List<ReviewProjectList> ReviewList;
    public List<ProjectReview> projReview;

    /**
     * ArtistList and Venue hold artist and venue data in other types than the artists and
     * venueInfo fields above.
     */
    public List<ProjectArtist> ArtistList;
    public ProjectVenue Venue;
    public AdviseForProjectDetailSub UltiAD;
    public int collectionSum;
    public int openSum;
    public int CategoryID;
    /**
     * A boolean here, while AdviseForProjectDetail keeps an int field of the same name.
     */
    public boolean IsSub;


}
