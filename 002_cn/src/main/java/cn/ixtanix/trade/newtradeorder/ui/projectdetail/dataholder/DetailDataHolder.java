/*
 * Carries the data for one module, identified by an int module type set in the constructor,
 * together with optional payloads and the positions, sizes, counts and resource ids that go with
 * them. The payloads are a section title, common-problem strings, an artist list, one recommended
 * project, a comment, a parsed HTML item, a notice prompt, a summary and a user comment. Every
 * member other than the constructor is a plain getter or setter with no checks, so each field
 * stays null, 0 or false until its setter runs, and nothing keeps one field consistent with
 * another. Lists and beans are stored and returned as the same references, so a caller that
 * changes them changes what this holder exposes.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.NoticePromptBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailSummary;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.bean.SectionTitleBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.HtmlParserManager;

import java.util.List;

public class DetailDataHolder {
    /**
     * The only field the constructor sets; setModuleType can still replace it later.
     */
    private int moduleType;//模块类型
    private String moduleTitle;//模块标题
    private boolean moduleMoreVisible;//模块更多是否显示
    /**
     * Null until setSectionTitle is called, like every other object field here.
     */
    private SectionTitleBean sectionTitle;
    private List<String> commonProblems;//常见问题
    private List<ProjectDetailsArtistInfo> arts;//参演艺人
    /**
     * Holds a single recommended project, while recommendItemPosition and recommendListSize
     * describe where it sits among the others.
     */
    private ProjectItemBean recommendItem;//推荐项目item
    private CommentsItemBean commentItemBean;//评论列表item
    /**
     * Parsed detail item from HtmlParserManager; its place and count are kept in
     * convertedItemPosition and convertedItemSize.
     */
    private HtmlParserManager.ConvertedItem convertedItem;//项目详情item

    //状态 装订flag
    private boolean isModuleDataBind = false;

    //在列表中推荐项目位置
    private int recommendItemPosition;//推荐项目item 位置
    /**
     * A separate int supplied by the caller, not computed from any list held here.
     */
    private int recommendListSize;//推荐项目列表列表长度
    //在列表中评论item位置
    private int commentPosition;
    /**
     * commentNum and commentTotalNum are set independently; nothing here checks that the first is
     * at most the second.
     */
    private int commentNum;
    private int commentTotalNum;
    //在列表中项目详情item位置
    private int convertedItemPosition;
    /**
     * Plain count paired with convertedItemPosition; 0 until set.
     */
    private int convertedItemSize;

    /**
     * The resource id fields below default to 0 until a setter supplies a real id.
     */
    private int emptyPromptResId;//空状态提示文字
    private int emptyBtnTextResId;//button 按钮上文字
    /**
     * Plain int whose values are not defined in this class; 0 until set.
     */
    private int emptyType;
    private int titleTextResId;//标题文字
    private int titleRightResId;//标题右侧文字

    private boolean isGroupChatVisible;
    /**
     * Any int is accepted; the meaning of its values is decided by the callers.
     */
    private int groupLoadStatus;
    private NoticePromptBean noticePromptBean;
    private ProjectDetailSummary projectDetailSummary;
    /**
     * Same type as commentItemBean but kept in a separate field, so setting one leaves the other
     * unchanged.
     */
    private CommentsItemBean userCommentItemBean;

    /**
     * Only moduleType is required; all other state is filled in through the setters afterwards.
     */
    public DetailDataHolder(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public boolean isModuleMoreVisible() {
        return moduleMoreVisible;
    }

    public void setModuleMoreVisible(boolean moduleMoreVisible) {
        this.moduleMoreVisible = moduleMoreVisible;
    }

    public List<ProjectDetailsArtistInfo> getArts() {
        return arts;
    }

    public void setArts(List<ProjectDetailsArtistInfo> arts) {
        // Keeps the caller's list reference, so later edits to that list show up through getArts.
        this.arts = arts;
    }

    public ProjectItemBean getRecommendItem() {
        return recommendItem;
    }

    public void setRecommendItem(ProjectItemBean recommendItem) {
        this.recommendItem = recommendItem;
    }

    public int getRecommendListSize() {
        return recommendListSize;
    }

    public void setRecommendListSize(int recommendListSize) {
        this.recommendListSize = recommendListSize;
    }

    public int getRecommendItemPosition() {
        return recommendItemPosition;
    }

    public void setRecommendItemPosition(int recommendItemPosition) {
        this.recommendItemPosition = recommendItemPosition;
    }

    public HtmlParserManager.ConvertedItem getConvertedItem() {
        return convertedItem;
    }

    public void setConvertedItem(HtmlParserManager.ConvertedItem convertedItem) {
        this.convertedItem = convertedItem;
    }

    public int getConvertedItemPosition() {
        return convertedItemPosition;
    }

    public void setConvertedItemPosition(int convertedItemPosition) {
        this.convertedItemPosition = convertedItemPosition;
    }

    public int getConvertedItemSize() {
        return convertedItemSize;
    }

    public void setConvertedItemSize(int convertedItemSize) {
        this.convertedItemSize = convertedItemSize;
    }

    public CommentsItemBean getCommentItemBean() {
        return commentItemBean;
    }

    public void setCommentItemBean(CommentsItemBean commentItemBean) {
        this.commentItemBean = commentItemBean;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public int getCommentTotalNum() {
        return commentTotalNum;
    }

    public void setCommentTotalNum(int commentTotalNum) {
        this.commentTotalNum = commentTotalNum;
    }

    public int getEmptyPromptResId() {
        return emptyPromptResId;
    }

    public void setEmptyPromptResId(int emptyPromptResId) {
        this.emptyPromptResId = emptyPromptResId;
    }

    public int getEmptyBtnTextResId() {
        return emptyBtnTextResId;
    }

    public void setEmptyBtnTextResId(int emptyBtnTextResId) {
        this.emptyBtnTextResId = emptyBtnTextResId;
    }

    public int getEmptyType() {
        return emptyType;
    }

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public int getTitleTextResId() {
        return titleTextResId;
    }

    public void setTitleTextResId(int titleTextResId) {
        this.titleTextResId = titleTextResId;
    }

    public int getTitleRightResId() {
        return titleRightResId;
    }

    public void setTitleRightResId(int titleRightResId) {
        this.titleRightResId = titleRightResId;
    }

    public boolean isGroupChatVisible() {
        return isGroupChatVisible;
    }

    public void setGroupChatVisible(boolean groupChatVisible) {
        // The setter drops the "is" prefix, but it writes the same isGroupChatVisible field.
        isGroupChatVisible = groupChatVisible;
    }

    public int getGroupLoadStatus() {
        return groupLoadStatus;
    }

    public void setGroupLoadStatus(int groupLoadStatus) {
        this.groupLoadStatus = groupLoadStatus;
    }

    public ProjectDetailSummary getProjectDetailSummary() {
        return projectDetailSummary;
    }

    public void setProjectDetailSummary(ProjectDetailSummary projectDetailSummary) {
        this.projectDetailSummary = projectDetailSummary;
    }

    public CommentsItemBean getUserCommentItemBean() {
        return userCommentItemBean;
    }

    public void setUserCommentItemBean(CommentsItemBean userCommentItemBean) {
        this.userCommentItemBean = userCommentItemBean;
    }

    public NoticePromptBean getNoticePromptBean() {
        return noticePromptBean;
    }

    public void setNoticePromptBean(NoticePromptBean noticePromptBean) {
        this.noticePromptBean = noticePromptBean;
    }

    public List<String> getCommonProblems() {
        return commonProblems;
    }

    public void setCommonProblems(List<String> commonProblems) {
        // Stores the given list as is; null is accepted and is returned unchanged by
        // getCommonProblems.
        this.commonProblems = commonProblems;
    }

    public SectionTitleBean getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(SectionTitleBean sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public boolean isModuleDataBind() {
        return isModuleDataBind;
    }

    public void setModuleDataBind(boolean moduleDataBind) {
        // The only way to change the bind flag.
        isModuleDataBind = moduleDataBind;
    }
}
