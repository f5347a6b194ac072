package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder;

import cn.ixtanix.chat.net.ChatTribeEntranceResponse;
import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.SectionTitleBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.HtmlParserManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicIpCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情列表的一行：moduleType 决定用哪个 view holder，其余字段是那一行的数据。
 */
public class ProjectDataHolder {
    private int moduleType;
    private boolean isModuleDataBind;
    private SectionTitleBean sectionTitle;
    private int sectionTitleType;
    private String sectionTitleContent;
    private String noticeSubTitle;
    private int subTitlePosition;
    private NoticeMatter.TicketNote ticketNote;
    private int ticketNotePosition;
    private String moreContent;
    private int moreType;
    private List<ProjectDynamicArtistBean> artists;
    private ProjectDynamicArtistBean artistBean;
    private ArrayList<PicInfo> momentsInfo;
    private boolean hasShowLineup;
    private CommentsItemBean userCommentItemBean;
    private CommentsItemBean moduleComment;
    private CommentsItemBean commentItemBean;
    private int commentPosition;
    private int commentNum;
    private int commentTotalNum;
    private CharSequence discussionContent;
    private String discussionTips;
    private List<String> commonProblems;
    private ProjectItemBean recommendItem;
    private int recommendItemPosition;
    private int recommendListSize;
    private HtmlParserManager.ConvertedItem convertedItem;
    private int convertedItemPosition;
    private int convertedItemSize;
    private int emptyPromptResId;
    private int emptyBtnTextResId;
    private int emptyType;
    private int titleTextResId;
    private int titleRightResId;
    private List<ChatTribeEntranceResponse.Group> tribes;
    private String bannerPicUrl;
    private String bannerRedirectUrl;
    private ProjectDynamicIpCardBean projectDetailSummary;

    public ProjectDataHolder(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleType() { return moduleType; }

    public boolean isModuleDataBind() { return isModuleDataBind; }

    public void setModuleDataBind(boolean moduleDataBind) { isModuleDataBind = moduleDataBind; }

    public SectionTitleBean getSectionTitle() { return sectionTitle; }

    public int getSectionTitleType() { return sectionTitleType; }

    public void setSectionTitleType(int sectionTitleType) { this.sectionTitleType = sectionTitleType; }

    public String getSectionTitleContent() { return sectionTitleContent; }

    public void setSectionTitleContent(String sectionTitleContent) { this.sectionTitleContent = sectionTitleContent; }

    public String getNoticeSubTitle() { return noticeSubTitle; }

    public void setNoticeSubTitle(String noticeSubTitle) { this.noticeSubTitle = noticeSubTitle; }

    public int getSubTitlePosition() { return subTitlePosition; }

    public void setSubTitlePosition(int subTitlePosition) { this.subTitlePosition = subTitlePosition; }

    public NoticeMatter.TicketNote getTicketNote() { return ticketNote; }

    public void setTicketNote(NoticeMatter.TicketNote ticketNote) { this.ticketNote = ticketNote; }

    public int getTicketNotePosition() { return ticketNotePosition; }

    public void setTicketNotePosition(int ticketNotePosition) { this.ticketNotePosition = ticketNotePosition; }

    public String getMoreContent() { return moreContent; }

    public void setMoreContent(String moreContent) { this.moreContent = moreContent; }

    public int getMoreType() { return moreType; }

    public void setMoreType(int moreType) { this.moreType = moreType; }

    public List<ProjectDynamicArtistBean> getArtists() { return artists; }

    public void setArtists(List<ProjectDynamicArtistBean> artists) { this.artists = artists; }

    public ProjectDynamicArtistBean getArtistBean() { return artistBean; }

    public void setArtistBean(ProjectDynamicArtistBean artistBean) { this.artistBean = artistBean; }

    public ArrayList<PicInfo> getMomentsInfo() { return momentsInfo; }

    public void setMomentsInfo(ArrayList<PicInfo> momentsInfo) { this.momentsInfo = momentsInfo; }

    public boolean hasShowLineup() { return hasShowLineup; }

    public void setHasShowLineup(boolean hasShowLineup) { this.hasShowLineup = hasShowLineup; }

    public CommentsItemBean getUserCommentItemBean() { return userCommentItemBean; }

    public void setUserCommentItemBean(CommentsItemBean userCommentItemBean) { this.userCommentItemBean = userCommentItemBean; }

    public CommentsItemBean getModuleComment() { return moduleComment; }

    public void setModuleComment(CommentsItemBean moduleComment) { this.moduleComment = moduleComment; }

    /** 热门评价：由 setHotComment 放入，getCommentItemBean 取出 */
    public CommentsItemBean getCommentItemBean() { return commentItemBean; }

    public void setHotComment(CommentsItemBean hotComment) { this.commentItemBean = hotComment; }

    public int getCommentPosition() { return commentPosition; }

    public void setCommentPosition(int commentPosition) { this.commentPosition = commentPosition; }

    public int getCommentNum() { return commentNum; }

    public void setCommentNum(int commentNum) { this.commentNum = commentNum; }

    public int getCommentTotalNum() { return commentTotalNum; }

    public void setCommentTotalNum(int commentTotalNum) { this.commentTotalNum = commentTotalNum; }

    public CharSequence getDiscussionContent() { return discussionContent; }

    public void setDiscussionContent(CharSequence discussionContent) { this.discussionContent = discussionContent; }

    public String getDiscussionTips() { return discussionTips; }

    public void setDiscussionTips(String discussionTips) { this.discussionTips = discussionTips; }

    public List<String> getCommonProblems() { return commonProblems; }

    public void setCommonProblems(List<String> commonProblems) { this.commonProblems = commonProblems; }

    public ProjectItemBean getRecommendItem() { return recommendItem; }

    public void setRecommendItem(ProjectItemBean recommendItem) { this.recommendItem = recommendItem; }

    public int getRecommendItemPosition() { return recommendItemPosition; }

    public void setRecommendItemPosition(int recommendItemPosition) { this.recommendItemPosition = recommendItemPosition; }

    public int getRecommendListSize() { return recommendListSize; }

    public void setRecommendListSize(int recommendListSize) { this.recommendListSize = recommendListSize; }

    public HtmlParserManager.ConvertedItem getConvertedItem() { return convertedItem; }
    public void setConvertedItem(HtmlParserManager.ConvertedItem convertedItem) { this.convertedItem = convertedItem; }

    public int getConvertedItemPosition() { return convertedItemPosition; }
    public void setConvertedItemPosition(int convertedItemPosition) { this.convertedItemPosition = convertedItemPosition; }

    public int getConvertedItemSize() { return convertedItemSize; }
    public void setConvertedItemSize(int convertedItemSize) { this.convertedItemSize = convertedItemSize; }

    public int getEmptyPromptResId() { return emptyPromptResId; }

    public int getEmptyBtnTextResId() { return emptyBtnTextResId; }

    public int getEmptyType() { return emptyType; }

    public int getTitleTextResId() { return titleTextResId; }

    public int getTitleRightResId() { return titleRightResId; }

    public List<ChatTribeEntranceResponse.Group> getTribes() { return tribes; }

    public String getBannerPicUrl() { return bannerPicUrl; }

    public String getBannerRedirectUrl() { return bannerRedirectUrl; }

    public ProjectDynamicIpCardBean getProjectDetailSummary() { return projectDetailSummary; }
}
