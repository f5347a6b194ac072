/*
 * Builds the ordered list of DetailDataHolder items for a project detail screen from static
 * project data, extend info, comment beans and recommended projects, and records where each
 * navigable section starts. getProjectDetailDataList drives the process: it resets the anchor and
 * tab positions, rebuilds the static and recommend sections only after
 * resetProjectDetailHolderManager has cleared their flags, rebuilds the other sections on every
 * call, and then joins all section lists in a fixed order. While joining, a running count yields
 * the anchor start indexes and tab numbers, which are written into the AnchorManager items.
 * Section lists are fields reused across calls, so the same list instance is returned each time.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.NoticePromptBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentConfigureBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailSummary;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsExtendInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.common.util.SectionTitleUtil;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ProjectCommonProblemUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailDataHolderManager {
    private static final String TAG = "ProjectDetailDataHolderManager";
    /**
     * Single-item sections; each is set to null or rebuilt on every list build, except the summary
     * (static data) and the group chat holder, which is created once and kept.
     */
    private DetailDataHolder mProjectMyEvaluateDataHolder;
    private DetailDataHolder mProjectArtistDataHolder;
    private DetailDataHolder mProjectSummaryDataHolder;
    private DetailDataHolder mProjectGroupChatDataHolder;
    private Context mContext;
    /**
     * The combined list handed to callers; it is cleared and refilled by
     * resetProjectDetailDataHolderList rather than replaced.
     */
    private List<DetailDataHolder> mProjectDetailDataHolderList;
    /**
     * Per-section holder lists, appended to the combined list in this order: detail, evaluate,
     * discussion, ticket notice, common problem, recommend.
     */
    private List<DetailDataHolder> mProjectDetailDetailDataHolders;
    private List<DetailDataHolder> mProjectEvaluateDataHolders;
    private List<DetailDataHolder> mProjectDiscussionDataHolders;
    private List<DetailDataHolder> mProjectTicketNoticeDataHolders;
    private List<DetailDataHolder> mProjectCommonProblemDataHolders;
    private List<DetailDataHolder> mProjectRecommendDataHolders;

    /**
     * Set after the first static build and cleared only by resetProjectDetailHolderManager, so
     * later calls reuse the summary, detail and ticket notice holders.
     */
    private boolean mStaticDataInitialized;
    /**
     * Set once recommend holders are built from a non-empty list; until reset, later recommend
     * lists are ignored.
     */
    private boolean mRecommendInitialized;
    /**
     * Static, so it is computed once per process and shared by every instance; zero means not yet
     * measured.
     */
    private static int sImageDisplayWidth = 0;
    private AnchorManager mAnchorManager;
    private ProjectExtendInfoParseHelper mProjectExtendInfoManager;

    /**
     * Anchor start values for the four anchor types; -1 means the section is absent from the
     * current list. The introduce anchor is fixed at 0.
     */
    public int sAnchorIntroduce = 0;
    public int sAnchorDetail = -1;
    public int sAnchorNotice = -1;
    public int sAnchorRecommend = -1;

    /**
     * Running count used to derive anchor indexes; it starts at 1, so each anchor value is two
     * more than the zero-based index of that section's first holder in the returned list.
     */
    private int sListSizeCount = 1;

    /**
     * Tab定位item他位置
     */
    public int sTabIntroduce = 0;
    /**
     * Tab numbers are assigned in list order from sTabPosition, so a missing section does not
     * leave a gap in the numbering.
     */
    public int sTabDetail = -1;
    public int sTabNotice = -1;
    public int sTabRecommend = -1;
    private int sTabPosition = 1;

    /**
     * Measures the image width and clears both build flags before the lists exist; the first
     * getProjectDetailDataList call then builds every section.
     */
    public ProjectDetailDataHolderManager(Context context) {
        mContext = context;
        initImageDisplayWidth(context);
        resetProjectDetailHolderManager();
        mProjectDetailDataHolderList = new ArrayList<DetailDataHolder>();
        mProjectDetailDetailDataHolders = new ArrayList<DetailDataHolder>();
        mProjectEvaluateDataHolders = new ArrayList<DetailDataHolder>();
        mProjectDiscussionDataHolders = new ArrayList<DetailDataHolder>();
        mProjectTicketNoticeDataHolders = new ArrayList<DetailDataHolder>();
        mProjectCommonProblemDataHolders = new ArrayList<DetailDataHolder>();
        mProjectRecommendDataHolders = new ArrayList<DetailDataHolder>();
        mAnchorManager = AnchorManager.getInstance();
        mProjectExtendInfoManager = ProjectExtendInfoParseHelper.newInstance(mContext);
    }

    /**
     * Display width minus 36dp of horizontal margin (18dp per side). On a 1080px screen at density
     * 3, that is 1080 - 108 = 972px. It is skipped once a positive width is stored.
     */
    private void initImageDisplayWidth(Context context) {
        if (sImageDisplayWidth <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sImageDisplayWidth = dm.widthPixels - DensityUtil.dip2px(context, 18
                    + 18);
        }
    }

    /**
     * Any bean may be null: a null static bean on the first call leaves the static flag unset so a
     * later call can build it, while null comment beans simply drop their sections.
     */
    public List<DetailDataHolder> getProjectDetailDataList(ProjectDetailsStaticBean detailsStaticBean,
                                                           ProjectExtendInfoBean projectExtendInfoBean,
                                                           ProjectDetailCommentBean projectEvaluateBean,
                                                           ProjectDetailCommentBean projectCommentBean,
                                                           List<ProjectItemBean> recomProjects) {

        // Positions are reset on every call because a section can appear or disappear between
        // calls, for example when comments load later.
        sAnchorDetail = -1;
        sAnchorNotice = -1;
        sAnchorRecommend = -1;
        sListSizeCount = 1;

        sTabDetail = -1;
        sTabNotice = -1;
        sTabRecommend = -1;
        sTabPosition = 1;

        // Static sections are cleared and rebuilt together so stale summary, detail or notice
        // holders never mix with new data.
        if (!mStaticDataInitialized && detailsStaticBean != null) {
            clearProjectStaticDataHolders();
            initProjectStaticDataHolders(detailsStaticBean);
            mStaticDataInitialized = true;
        }
        // These steps only fill section fields; the order matters only in that all of them must
        // finish before resetProjectDetailDataHolderList joins the lists.
        initMySelfEvaluateDataHolder(projectEvaluateBean);
        initArtistsDataHolder(projectExtendInfoBean);
        initEvaluateDataHolders(projectEvaluateBean);
        initDiscussionDataHolder(projectCommentBean);
        initGroupChatDataHolder();
        initCommonProblemDataHolders();
        initRecommendProjectDataHolders(recomProjects);
        resetProjectDetailDataHolderList();
        return mProjectDetailDataHolderList;
    }

    public AnchorManager getAnchorManager() {
        return mAnchorManager;
    }

    /**
     * Rebuilds the combined list and anchor state. For example, with my-evaluate, artist and
     * summary present, the count is 4; five detail holders give sAnchorDetail 5, last index 10,
     * tab 1, count 9; three evaluate and one discussion holder give 13; group chat gives 14;
     * notice then gets anchor 15, last index 16, tab 2.
     */
    private void resetProjectDetailDataHolderList() {
        mProjectDetailDataHolderList.clear();

        // The introduce anchor is always visible and starts at index 0, whatever else is present.
        initAnchorItems(0, 0, 0, true);
        if (mProjectMyEvaluateDataHolder != null) {
            mProjectDetailDataHolderList.add(mProjectMyEvaluateDataHolder);
            sListSizeCount++;
        }
        if (mProjectArtistDataHolder != null) {
            mProjectDetailDataHolderList.add(mProjectArtistDataHolder);
            sListSizeCount++;
        }
        if (mProjectSummaryDataHolder != null) {
            mProjectDetailDataHolderList.add(mProjectSummaryDataHolder);
            sListSizeCount++;
        }

        // When the detail section is missing, its anchor is still written as hidden so an earlier
        // build's visible state does not remain.
        if (mProjectDetailDetailDataHolders != null && !mProjectDetailDetailDataHolders.isEmpty()) {
            int itemCount = mProjectDetailDetailDataHolders.size();
            LogUtil.d(TAG, "itemCount = " + itemCount);
            // Anchor is computed before the count grows, so it marks the first holder of the
            // section and its last index covers all itemCount holders.
            sAnchorDetail = sListSizeCount + 1;
            initAnchorItems(1, sAnchorDetail, itemCount, true);
            mProjectDetailDataHolderList.addAll(mProjectDetailDetailDataHolders);

            sTabDetail = sTabPosition++;
            sListSizeCount += itemCount;
        } else {
            initAnchorItems(1, 0, 0, false);
        }

        if (mProjectEvaluateDataHolders != null && !mProjectEvaluateDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectEvaluateDataHolders);
            sListSizeCount += mProjectEvaluateDataHolders.size();
        }
        if (mProjectDiscussionDataHolders != null && !mProjectDiscussionDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectDiscussionDataHolders);
            sListSizeCount += mProjectDiscussionDataHolders.size();
        }

        // Group chat is added with no presence check; initGroupChatDataHolder has already created
        // it by this point.
        mProjectDetailDataHolderList.add(mProjectGroupChatDataHolder);
        sListSizeCount++;

        if (mProjectTicketNoticeDataHolders != null && !mProjectTicketNoticeDataHolders.isEmpty()) {
            // The notice anchor span is fixed at one item whatever the section size, while the
            // count still advances by the full section size.
            sAnchorNotice = sListSizeCount + 1;
            initAnchorItems(2, sAnchorNotice, 1, true);
            mProjectDetailDataHolderList.addAll(mProjectTicketNoticeDataHolders);

            sTabNotice = sTabPosition++;
            sListSizeCount += mProjectTicketNoticeDataHolders.size();
        } else {
            initAnchorItems(2, 0, 0, false);
        }

        if (mProjectCommonProblemDataHolders != null && !mProjectCommonProblemDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectCommonProblemDataHolders);
            sListSizeCount += mProjectCommonProblemDataHolders.size();
        }

        // Recommend comes last, so sListSizeCount is not advanced after it.
        if (mProjectRecommendDataHolders != null && !mProjectRecommendDataHolders.isEmpty()) {
            sAnchorRecommend = sListSizeCount + 1;
            initAnchorItems(3, sAnchorRecommend, 1, true);
            mProjectDetailDataHolderList.addAll(mProjectRecommendDataHolders);

            sTabRecommend = sTabPosition++;
        } else {
            initAnchorItems(3, 0, 0, false);
        }
        // Type 0 is selected only when nothing is selected yet, so a selection made by the user
        // survives rebuilds.
        if (mAnchorManager.getSelectedAnchorItem() == null) {
            mAnchorManager.setSelectedAnchorItem(mAnchorManager.getAnchorItemByType(0));
        }
    }

    /**
     * Writes one anchor's range into the shared AnchorManager item for anchorType (0 introduce, 1
     * detail, 2 notice, 3 recommend, as used by the callers here); the last index is anchorIndex +
     * anchorCount, so 5 with 5 items gives 10.
     */
    private void initAnchorItems(int anchorType, int anchorIndex, int anchorCount,
                                 boolean hasData) {
        if (mAnchorManager == null) {
            mAnchorManager = AnchorManager.getInstance();
        }
        AnchorManager.AnchorItem anchorItem = mAnchorManager.getAnchorItemByType(anchorType);
        anchorItem.setAnchorIndex(anchorIndex);
        anchorItem.setAnchorLastIndex(anchorIndex + anchorCount);
        anchorItem.setVisible(hasData);
    }

    /**
     * Order matters only for what fills each field: summary, then detail holders from the extend
     * info, then ticket notice holders from tags and purchase notes.
     */
    private void initProjectStaticDataHolders(ProjectDetailsStaticBean detailsStaticBean) {
        initProjectSummaryDataHolder(detailsStaticBean.getProjectSummary());
        initProjectDetailDataHolders(detailsStaticBean.getExtendInfo());
        initTicketNoticeProjectsDataHolders(detailsStaticBean.getTags(),
                detailsStaticBean.getPurchaseNotes());
    }

    /**
     * The summary is nulled because initProjectSummaryDataHolder sets it only on valid input and
     * would otherwise leave the old one in place.
     */
    private void clearProjectStaticDataHolders() {
        mProjectSummaryDataHolder = null;
        mProjectDetailDetailDataHolders.clear();
        mProjectTicketNoticeDataHolders.clear();
    }

    /**
     * Only the first entry of the user's own comments is shown; the holder is cleared first so it
     * disappears when the bean no longer has one.
     */
    private void initMySelfEvaluateDataHolder(ProjectDetailCommentBean projectEvaluateBean) {
        mProjectMyEvaluateDataHolder = null;
        if (projectEvaluateBean != null) {
            ProjectDetailCommentConfigureBean commentConfigure = projectEvaluateBean.getConfig();
            if (commentConfigure.isShowModule()) {
                List<CommentsItemBean> userCommentItemBeanList = projectEvaluateBean.getUserComments();
                if (userCommentItemBeanList != null && !userCommentItemBeanList.isEmpty()) {
                    CommentsItemBean userCommentItemBean = userCommentItemBeanList.get(0);
                    if (userCommentItemBean != null) {
                        mProjectMyEvaluateDataHolder = new DetailDataHolder(0);
                        mProjectMyEvaluateDataHolder.setUserCommentItemBean(userCommentItemBean);
                        mProjectMyEvaluateDataHolder.setModuleDataBind(false);
                    }
                }
            }
        }
    }

    /**
     * The artist holder keeps the whole arts list in one item; an empty or missing list removes
     * the section on this build.
     */
    private void initArtistsDataHolder(ProjectExtendInfoBean projectExtendInfoBean) {
        mProjectArtistDataHolder = null;
        if (projectExtendInfoBean != null) {
            List<ProjectDetailsArtistInfo> artsList = projectExtendInfoBean.getArts();
            if (artsList != null && !artsList.isEmpty()) {
                mProjectArtistDataHolder = new DetailDataHolder(1);
                mProjectArtistDataHolder.setArts(artsList);
                mProjectArtistDataHolder.setModuleDataBind(false);
            }
        }
    }

    /**
     * A summary is shown only when its ip id parses to a positive long; otherwise the field stays
     * null after clearProjectStaticDataHolders.
     */
    private void initProjectSummaryDataHolder(ProjectDetailSummary projectDetailSummary) {
        if (projectDetailSummary != null && StringUtil.string2Long(projectDetailSummary.getIp_id()) > 0) {
            mProjectSummaryDataHolder = new DetailDataHolder(2);
            mProjectSummaryDataHolder.setProjectDetailSummary(projectDetailSummary);
            mProjectSummaryDataHolder.setModuleDataBind(false);
        }
    }

    /**
     * The raw extend string is turned into holders by the parse helper; a main title is added only
     * when parsing yields at least one holder, so a title never stands alone.
     */
    private void initProjectDetailDataHolders(ProjectDetailsExtendInfo projectExtendInfoBean) {
        if (projectExtendInfoBean != null && !TextUtils.isEmpty(projectExtendInfoBean.getProj_extend())) {
            List<DetailDataHolder> detailDataHolders = mProjectExtendInfoManager.getProjectExtendInfoViewHolders(projectExtendInfoBean.getProj_extend());
            if (detailDataHolders != null && !detailDataHolders.isEmpty()) {
                mProjectDetailDetailDataHolders.add(getMainTitleDataHolder(0, "",
                        false, ""));
                LogUtil.d(TAG, "project detail's size = " + detailDataHolders.size());
                mProjectDetailDetailDataHolders.addAll(detailDataHolders);
            }
        } else {
            mProjectDetailDetailDataHolders.clear();
        }
    }

    /**
     * Adds a title, one holder per module comment, and a total holder when more than three
     * comments exist. For three comments with total "12", that is a title, three comment holders
     * and one total holder, five in all.
     */
    private void initEvaluateDataHolders(ProjectDetailCommentBean projectEvaluateBean) {
        mProjectEvaluateDataHolders.clear();
        if (projectEvaluateBean != null) {
            ProjectDetailCommentConfigureBean commentConfigure = projectEvaluateBean.getConfig();
            if (commentConfigure.isShowModule()) {
                List<CommentsItemBean> commentsItemBeanList = projectEvaluateBean.getModuleComments();
                if (commentsItemBeanList != null && !commentsItemBeanList.isEmpty()) {
                    mProjectEvaluateDataHolders.add(
                            getMainTitleDataHolder(1, "", false, ""));
                    int commentSize = commentsItemBeanList.size();
                    // The total comes from the bean's string total, not the list size, so the list
                    // can hold fewer comments than the count shown.
                    int totalNum = StringUtil.str2Int(projectEvaluateBean.getTotal());
                    for (int i = 0; i < commentSize; i++) {
                        CommentsItemBean itemBean = commentsItemBeanList.get(i);
                        DetailDataHolder detailDataHolder = new DetailDataHolder(9);
                        detailDataHolder.setCommentItemBean(itemBean);
                        // Each comment holder carries its index and the list size so the row can
                        // tell if it is first or last.
                        detailDataHolder.setCommentPosition(i);
                        detailDataHolder.setCommentNum(commentSize);
                        detailDataHolder.setCommentTotalNum(totalNum);
                        mProjectEvaluateDataHolders.add(detailDataHolder);
                    }
                    if (totalNum > 3) {
                        DetailDataHolder detailDataHolder = new DetailDataHolder(7);
                        detailDataHolder.setCommentTotalNum(totalNum);
                        mProjectEvaluateDataHolders.add(detailDataHolder);
                    }
                }
            }
        }
    }

    /**
     * Builds only the discussion title. An empty total is treated as "0", and zero shows the fixed
     * prompt text instead of a count; otherwise the count is appended to the title and the more
     * text is used.
     */
    private void initDiscussionDataHolder(ProjectDetailCommentBean projectDetailCommentBean) {
        mProjectDiscussionDataHolders.clear();
        if (projectDetailCommentBean != null) {
            ProjectDetailCommentConfigureBean commentConfigureBean = projectDetailCommentBean.getConfig();
            if (commentConfigureBean != null && commentConfigureBean.isShowModule()) {
                String commentsTotal = projectDetailCommentBean.getTotal();
                if (TextUtils.isEmpty(commentsTotal)) {
                    commentsTotal = "0";
                }
                DetailDataHolder detailDataHolder = null;
                if ("0".equals(commentsTotal)) {
                    detailDataHolder = getMainTitleDataHolder(2, "",
                            true, "去抢沙发");
                } else {
                    detailDataHolder = getMainTitleDataHolder(2, commentsTotal,
                            true, mContext.getResources().getString(R.string.project_more));
                }
                if (detailDataHolder != null) {
                    mProjectDiscussionDataHolders.add(detailDataHolder);
                }
            }
        }
    }

    /**
     * Created only once per manager; later builds reuse the same holder instance.
     */
    private void initGroupChatDataHolder() {
        if (mProjectGroupChatDataHolder == null) {
            mProjectGroupChatDataHolder = new DetailDataHolder(10);
            mProjectGroupChatDataHolder.setTitleTextResId(R.string.project_title_group_chat);
        }
    }

    /**
     * The section appears when either list is non-empty; the main title comes first, then purchase
     * notes, then warm prompts, each with its own subtitle.
     */
    private void initTicketNoticeProjectsDataHolders(List<ProjectDetailsTicketTag> tags,
                                                     List<ProjectDetailsPurchaseNote> purchaseNotes) {
        if (StringUtil.getListSize(tags) > 0 || StringUtil.getListSize(purchaseNotes) > 0) {
            mProjectTicketNoticeDataHolders.add(getMainTitleDataHolder(3, "",
                    false, ""));
            List<DetailDataHolder> purchaseNoteListHolder = getPurchaseNotesHolderList(purchaseNotes);
            if (purchaseNoteListHolder != null && !purchaseNoteListHolder.isEmpty()) {
                mProjectTicketNoticeDataHolders.addAll(purchaseNoteListHolder);
            }
            List<DetailDataHolder> warmPromptListHolder = getWarmPromptHolderList(tags);
            if (warmPromptListHolder != null && !warmPromptListHolder.isEmpty()) {
                mProjectTicketNoticeDataHolders.addAll(warmPromptListHolder);
            }
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it holds a subtitle and at most the first
     * three notes; null notes are skipped, so fewer rows can result. For five notes, the output is
     * a subtitle plus three rows.
     */
    private List<DetailDataHolder> getPurchaseNotesHolderList(List<ProjectDetailsPurchaseNote> purchaseNotes) {
        List<DetailDataHolder> detailDataHolders = null;
        if (purchaseNotes != null && !purchaseNotes.isEmpty()) {
            int size = purchaseNotes.size();
            if (size > 3) {
                size = 3;
            }
            detailDataHolders = new ArrayList<DetailDataHolder>(size + 1);
            detailDataHolders.add(getSubTitleDataHolder(0,
                    R.string.project_purchase_notice, true, R.string.project_more));

            ProjectDetailsPurchaseNote projectDetailsPurchaseNote = null;
            for (int i = 0; i < size; i++) {
                projectDetailsPurchaseNote = purchaseNotes.get(i);
                if (projectDetailsPurchaseNote != null) {
                    DetailDataHolder detailDataHolder = new DetailDataHolder(14);
                    detailDataHolder.setNoticePromptBean(getNoticePromptBean(projectDetailsPurchaseNote));
                    detailDataHolders.add(detailDataHolder);
                }
            }
        }
        return detailDataHolders;
    }

    /**
     * Same shape as the purchase notes list: null when empty, otherwise a subtitle plus up to
     * three non-null tags.
     */
    private List<DetailDataHolder> getWarmPromptHolderList(List<ProjectDetailsTicketTag> tags) {
        List<DetailDataHolder> detailDataHolders = null;
        if (tags != null && !tags.isEmpty()) {
            int size = tags.size();
            if (size > 3) {
                size = 3;
            }
            detailDataHolders = new ArrayList<DetailDataHolder>(size + 1);
            detailDataHolders.add(getSubTitleDataHolder(1,
                    R.string.project_warm_prompt, true, R.string.project_more));

            ProjectDetailsTicketTag projectDetailsTicketTag = null;
            for (int i = 0; i < size; i++) {
                projectDetailsTicketTag = tags.get(i);
                if (projectDetailsTicketTag != null) {
                    DetailDataHolder detailDataHolder = new DetailDataHolder(14);
                    detailDataHolder.setNoticePromptBean(getNoticePromptBean(projectDetailsTicketTag));
                    detailDataHolders.add(detailDataHolder);
                }
            }
        }
        return detailDataHolders;
    }

    /**
     * detailType picks the title text and is also passed on to SectionTitleUtil; values outside 0
     * to 5 leave the title text null.
     */
    private DetailDataHolder getMainTitleDataHolder(int detailType, String titleExtra,
                                                    boolean showMore, String more) {
        SpannableString spannableString = null;
        switch (detailType) {
            case 0:
                spannableString = getSpannableStringByResId(R.string.project_title_introduce);
                break;
            case 1:
                spannableString = getSpannableStringByResId(R.string.project_title_evaluate);
                break;
            case 2:
                spannableString = getDiscussionTitleText(R.string.project_title_discussion_area, titleExtra);
                break;
            case 3:
                spannableString = getSpannableStringByResId(R.string.project_title_notes_attention);
                break;
            case 4:
                spannableString = getSpannableStringByResId(R.string.project_title_common_problems);
                break;
            case 5:
                spannableString = getSpannableStringByResId(R.string.project_title_recommend);
                break;
        }

        DetailDataHolder detailDataHolder = new DetailDataHolder(6);
        detailDataHolder.setSectionTitle(SectionTitleUtil.getMainSectionTitle(detailType,
                spannableString, showMore, more));
        return detailDataHolder;
    }

    /**
     * Appends the count in full-width brackets and sizes only that suffix at 18dp (the true flag
     * means dip units). For count "25" the suffix is "（25条）", five characters, so the span covers
     * the last five characters; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private SpannableString getDiscussionTitleText(int resid, String count) {
        String middle = mContext.getResources().getString(resid);
        SpannableString spannableString;
        if (!TextUtils.isEmpty(count)) {
            String last = "（" + count + "条）";
            spannableString = new SpannableString(middle + last);
            int appendStrLength = 0;
            if (!TextUtils.isEmpty(last)) {
                appendStrLength = last.length();
            }
            int spanIndex = spannableString.length();
            spannableString.setSpan(new AbsoluteSizeSpan(18, true), spanIndex - appendStrLength, spanIndex,
                    33);
        } else {
            spannableString = new SpannableString(middle);
        }
        return spannableString;
    }

    /**
     * Unlike the main title, both the title and the more text here come from string resources.
     */
    private DetailDataHolder getSubTitleDataHolder(int detailType, int strResId, boolean showMore, int moreTextId) {
        DetailDataHolder detailDataHolder = new DetailDataHolder(6);
        detailDataHolder.setSectionTitle(SectionTitleUtil.getSubSectionTitle(detailType,
                getSpannableStringByResId(strResId), showMore, mContext.getResources().getString(moreTextId)));
        return detailDataHolder;
    }

    private SpannableString getSpannableStringByResId(int resid) {
        return new SpannableString(mContext.getResources().getString(resid));
    }

    /**
     * Maps a ticket tag's name and description into the common prompt bean so tags and purchase
     * notes render the same way.
     */
    private NoticePromptBean getNoticePromptBean(ProjectDetailsTicketTag noticeBean) {
        NoticePromptBean noticePromptBean = new NoticePromptBean();
        noticePromptBean.setName(noticeBean.getName());
        noticePromptBean.setDescription(noticeBean.getDescription());
        return noticePromptBean;
    }

    /**
     * Purchase notes use noteName and noteDesc for the same two fields.
     */
    private NoticePromptBean getNoticePromptBean(ProjectDetailsPurchaseNote noticeBean) {
        NoticePromptBean noticePromptBean = new NoticePromptBean();
        noticePromptBean.setName(noticeBean.getNoteName());
        noticePromptBean.setDescription(noticeBean.getNoteDesc());
        return noticePromptBean;
    }

    /**
     * Rebuilt on every call from the shared problem list: a title with a more link, then one
     * holder carrying all titles rather than one row per problem.
     */
    private void initCommonProblemDataHolders() {
        mProjectCommonProblemDataHolders.clear();
        List<String> titles = ProjectCommonProblemUtil.getCommonProblemList(mContext);
        if (titles != null && !titles.isEmpty()) {
            DetailDataHolder titleDataHolder = getMainTitleDataHolder(4, "",
                    true, mContext.getResources().getString(R.string.project_more));
            mProjectCommonProblemDataHolders.add(titleDataHolder);

            DetailDataHolder problemsDataHolder = new DetailDataHolder(4);
            problemsDataHolder.setCommonProblems(titles);
            problemsDataHolder.setModuleDataBind(false);
            mProjectCommonProblemDataHolders.add(problemsDataHolder);
        }
    }

    /**
     * A standalone holder for callers; this class never places it in the combined list.
     */
    public DetailDataHolder getBlankDataHolder() {
        DetailDataHolder detailDataHolder = new DetailDataHolder(15);
        return detailDataHolder;
    }

    /**
     * Built only on the first non-empty list after a reset. An empty list leaves any earlier
     * holders untouched, since clearing happens only inside the branch. Each item records its
     * index and the list size.
     */
    private void initRecommendProjectDataHolders(List<ProjectItemBean> recomProjects) {
        if (StringUtil.getListSize(recomProjects) > 0 && !mRecommendInitialized) {
            mProjectRecommendDataHolders.clear();
            mProjectRecommendDataHolders.add(getMainTitleDataHolder(5, "",
                    false, ""));
            int recommendItemSize = recomProjects.size();
            for (int i = 0; i < recommendItemSize; i++) {
                ProjectItemBean projectItemBean = recomProjects.get(i);
                DetailDataHolder detailDataHolder = new DetailDataHolder(5);
                detailDataHolder.setRecommendItem(projectItemBean);
                detailDataHolder.setRecommendItemPosition(i);
                detailDataHolder.setRecommendListSize(recommendItemSize);
                mProjectRecommendDataHolders.add(detailDataHolder);
            }
            mRecommendInitialized = true;
        }
    }

    /**
     * Clears both flags so the next getProjectDetailDataList call rebuilds the static and
     * recommend sections; the holder lists themselves are cleared only during that rebuild.
     */
    public void resetProjectDetailHolderManager() {
        this.mStaticDataInitialized = false;
        this.mRecommendInitialized = false;
    }

    public ProjectExtendInfoParseHelper getProjectExtendInfoManager() {
        return mProjectExtendInfoManager;
    }
}
