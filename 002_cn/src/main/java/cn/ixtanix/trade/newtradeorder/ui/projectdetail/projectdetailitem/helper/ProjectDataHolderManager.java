/*
 * Builds the ordered list of ProjectDataHolder items for a project detail screen and registers the
 * position range of each tab section with AnchorManager. getProjectDetailDataList fills one list
 * per section (intro, moments, lineup, evaluations, discussion, notices, common problems,
 * recommendations), then resetProjectDetailDataHolderList joins them in a fixed order with divider
 * holders and computes the anchor ranges. Static, dynamic and recommend sections are built only
 * while their initialized flags are false, while evaluations, discussion and common problems are
 * rebuilt on every call. resetProjectDetailHolderManager clears those flags so the next call
 * rebuilds everything. The expand and shrink methods swap the visible intro subset and rebuild the
 * joined list.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import cn.ixtanix.comment.bean.CommentsItemBean;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.search.bean.ProjectItemBean;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentConfigureBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.anchor.AnchorManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.PicInfo;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicArtistBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectDynamicExtDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectItemDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticExtendInfoBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.util.ProjectCommonProblemUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectDataHolderManager {
    private static final String TAG = ProjectDataHolderManager.class.getSimpleName();
    private Context mContext;
    /**
     * Shared "expand / collapse" holder (type 7, more type 0) for the intro section; it is created
     * only when the intro has more items than the collapsed view shows, and its text is rewritten
     * on each expand or shrink.
     */
    private ProjectDataHolder mProjectIntroMoreDataHolder;
    /**
     * The joined list handed to callers; it is cleared and refilled in place, so a caller holding
     * this reference sees every rebuild.
     */
    private List<ProjectDataHolder> mProjectDetailDataHolderList;
    /**
     * Every intro holder parsed from the extend info, without the title or the expand holder.
     */
    private List<ProjectDataHolder> mProjectAllIntroDataHolders;
    /**
     * What the intro section currently shows: a title holder, then all or the first part of the
     * parsed holders, plus the expand holder when there are more.
     */
    private List<ProjectDataHolder> mProjectDisplayIntroDataHolders;
    private List<ProjectDataHolder> mProjectShowLineupDataHolders;
    private List<ProjectDataHolder> mProjectDetailMomentsDataHolders;
    /**
     * Holder for the user's own comment, or null when there is none; it is reset to null at the
     * start of each evaluation rebuild.
     */
    private ProjectDataHolder mProjectMyEvaluateDataHolder;
    private List<ProjectDataHolder> mProjectVEvaluateDataHolders;
    private List<ProjectDataHolder> mProjectHotEvaluateDataHolders;
    private List<ProjectDataHolder> mProjectDiscussionDataHolders;
    private List<ProjectDataHolder> mProjectTicketNoticeDataHolders;
    private List<ProjectDataHolder> mProjectCommonProblemDataHolders;
    private List<ProjectDataHolder> mProjectRecommendDataHolders;
    private ProjectExtendInfoParseHelper mProjectExtendInfoManager;
    private AnchorManager mAnchorManager;
    /**
     * 静态的数据已经初始化
     */
    private boolean mStaticDataInitialized;
    /**
     * 动态的数据已经初始化
     */
    private boolean mDynamicDataInitialized;
    /**
     * 是否有更多的项目介绍
     */
    private boolean hasMoreIntroduce;
    /**
     * 推荐项目已经初始化
     */
    private boolean mRecommendInitialized;
    /**
     * Tab index handed to AnchorManager; it counts up by one for each anchor added during a
     * rebuild, so tabs are numbered in display order.
     */
    private int mAnchorTabPosition;
    /**
     * 项目介绍区域后的divider
     */
    private boolean hasIntroduceDivider;
    /**
     * 评价区域的divider
     */
    private boolean hasEvaluateDivider;
    /**
     * 须知区域后的divider
     */
    private boolean hasNoticeDivider;

    /**
     * resetProjectDetailHolderManager only sets boolean flags, so it can run before the lists
     * exist; the lists must be created before any getProjectDetailDataList call.
     */
    public ProjectDataHolderManager(Context context) {
        mContext = context;
        resetProjectDetailHolderManager();
        initAnchorManager();
        mProjectDetailDataHolderList = new ArrayList<>();
        mProjectAllIntroDataHolders = new ArrayList<>();
        mProjectDisplayIntroDataHolders = new ArrayList<>();
        mProjectShowLineupDataHolders = new ArrayList<>();
        mProjectDetailMomentsDataHolders = new ArrayList<>();
        mProjectVEvaluateDataHolders = new ArrayList<>();
        mProjectHotEvaluateDataHolders = new ArrayList<>();
        mProjectDiscussionDataHolders = new ArrayList<>();
        mProjectTicketNoticeDataHolders = new ArrayList<>();
        mProjectCommonProblemDataHolders = new ArrayList<>();
        mProjectRecommendDataHolders = new ArrayList<>();
        mProjectExtendInfoManager = ProjectExtendInfoParseHelper.newInstance(mContext);
    }

    private void initAnchorManager() {
        // The callback maps each anchor type to its localized tab label; any other type gets an
        // empty string.
        mAnchorManager = AnchorManager.getInstance(new AnchorManager.OnGetAnchorName() {
            @Override
            public String onAnchorName(AnchorManager.AnchorType anchorType) {
                String anchorName = "";
                switch (anchorType) {
                    case DETAIL:
                        anchorName = mContext.getResources().getString(R.string.str_project_detail_tab_detail);
                        break;
                    case NOTICE:
                        anchorName = mContext.getResources().getString(R.string.str_project_detail_tab_notice);
                        break;
                    case COMMENT:
                        anchorName = mContext.getResources().getString(R.string.str_project_detail_tab_comment);
                        break;
                    case RECOMMEND:
                        anchorName = mContext.getResources().getString(R.string.str_project_detail_tab_recommend);
                        break;
                    default:
                        break;
                }
                return anchorName;
            }
        });
    }

    /**
     * Builds all sections and returns the joined list. A null static or dynamic bean leaves its
     * flag false, so a later call that supplies the bean still builds that section. Evaluation,
     * discussion and common problem sections clear and rebuild on every call. The recommend
     * section is built once, from the first non-empty list, until the manager is reset.
     */
    public List<ProjectDataHolder> getProjectDetailDataList(ProjectStaticDataBean projectStaticDataBean,
                                                            ProjectDynamicExtDataBean projectDynamicExtDataBean,
                                                            ProjectDetailCommentBean projectDetailEvaluateBean,
                                                            ProjectDetailCommentBean projectDetailDiscussionBean,
                                                            List<ProjectItemBean> recommendItemList,
                                                            ProjectItemDataBean projectItemDataBean) {
        mAnchorTabPosition = 0;
        if (!mDynamicDataInitialized) {
            // Clearing first keeps a rebuild after a reset from appending to holders left over
            // from the previous build.
            clearProjectDynamicDataHolders();
            if (projectDynamicExtDataBean != null) {
                initProjectDynamicDataHolders(projectDynamicExtDataBean);
                mDynamicDataInitialized = true;
            }
        }

        if (!mStaticDataInitialized) {
            clearProjectStaticDataHolders();
            if (projectStaticDataBean != null) {
                initProjectStaticDataHolders(projectStaticDataBean);
                mStaticDataInitialized = true;
            }
        }
        // These builders clear their own lists first, so calling this method repeatedly with fresh
        // comment data does not duplicate items.
        initEvaluateDataHolders(projectDetailEvaluateBean);
        initDiscussionDataHolder(projectDetailDiscussionBean);
        initCommonProblemsDataHolders();
        initRecommendProjectDataHolders(recommendItemList);
        // Joins the sections and recomputes anchors; it must run last, after every section list is
        // ready.
        resetProjectDetailDataHolderList();
        return mProjectDetailDataHolderList;
    }

    private void initProjectDynamicDataHolders(ProjectDynamicExtDataBean projectDynamicExtDataBean) {
        initArtistsDataHolder(projectDynamicExtDataBean);
        initMomentsDataHolders(projectDynamicExtDataBean);
    }

    private void initProjectStaticDataHolders(ProjectStaticDataBean projectStaticDataBean) {
        initProjectDetailDataHolders(projectStaticDataBean);
        // The notice section is built only when the notice matter has a non-empty notice list;
        // otherwise the notice list stays as cleared.
        if (projectStaticDataBean != null && projectStaticDataBean.getNoticeMatter() != null && projectStaticDataBean.getNoticeMatter().getNoticeList() != null && !projectStaticDataBean.getNoticeMatter().getNoticeList().isEmpty()) {
            initNoticeMatterDataHolders(projectStaticDataBean.getNoticeMatter());
        }
    }

    /**
     * Clears the evaluation holders, then returns early when the bean or its config is null or the
     * module is hidden, leaving the section empty.
     */
    private void initEvaluateDataHolders(ProjectDetailCommentBean projectDetailEvaluateBean) {
        clearEvaluateDataHolders();
        if (projectDetailEvaluateBean == null || projectDetailEvaluateBean.getConfig() == null) {
            return;
        }
        ProjectDetailCommentConfigureBean commentConfigureBean = projectDetailEvaluateBean.getConfig();
        if (!commentConfigureBean.isShowModule()) {
            return;
        }

        initMySelfEvaluateDataHolder(projectDetailEvaluateBean.getUserComments());

        // 如果没有精选评价，则显示热门评价模块的大标题
        List<CommentsItemBean> moduleCommentList = projectDetailEvaluateBean.getModuleComments();
        List<CommentsItemBean> hotCommentList = projectDetailEvaluateBean.getHotComments();
        // Only one main title is added: above the featured comments when there are any, otherwise
        // above the hot comments. For example, no featured comments and 5 hot comments give a
        // title followed by 5 hot items.
        if (moduleCommentList != null && !moduleCommentList.isEmpty()) {
            mProjectVEvaluateDataHolders.add(getMainTitleDataHolder(3, ""));
        } else if (hotCommentList != null && !hotCommentList.isEmpty()) {
            mProjectHotEvaluateDataHolders.add(getMainTitleDataHolder(4, ""));
        }

        initVEvaluateDataHolders(projectDetailEvaluateBean.getModuleComments(),
                projectDetailEvaluateBean.getTotal());

        initHotEvaluateDataHolders(projectDetailEvaluateBean.getHotComments(),
                projectDetailEvaluateBean.getHotTotal());
    }

    /**
     * 清除所有的评论
     */
    private void clearEvaluateDataHolders() {
        mProjectMyEvaluateDataHolder = null;
        mProjectVEvaluateDataHolders.clear();
        mProjectHotEvaluateDataHolders.clear();
    }

    /**
     * Positions passed to AnchorManager are list indices plus an offset: each section's start and
     * its upper bound are computed as below. Example: intro 4 + moments 2 + lineup 2 = 8 items,
     * plus a divider gives 9, so DETAIL covers 2..10. Then my comment 1, featured 2 and discussion
     * 1 bring the list to 13, plus a divider 14, so COMMENT covers 11..15 and the next section
     * starts at 16.
     */
    private void resetProjectDetailDataHolderList() {
        mProjectDetailDataHolderList.clear();

        /**
         * 锚点的起始位置
         */
        int startPosition = 2;
        mAnchorTabPosition = 0;
        /**
         * 1.0 项目介绍
         */
        if (mProjectDisplayIntroDataHolders != null && !mProjectDisplayIntroDataHolders.isEmpty()) {
            int itemCount = mProjectDisplayIntroDataHolders.size();
            LogUtil.d(TAG, "to display intro itemCount = " + itemCount);
            mProjectDetailDataHolderList.addAll(mProjectDisplayIntroDataHolders);
        }
        /**
         * 1.1 演出精彩瞬间
         */
        if (mProjectDetailMomentsDataHolders != null && !mProjectDetailMomentsDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectDetailMomentsDataHolders);
        }
        /**
         * 1.2 演出阵容
         */
        if (mProjectShowLineupDataHolders != null && !mProjectShowLineupDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectShowLineupDataHolders);
        }
        /**
         * 如果1.0，1.1，1.2有一个就显示
         */
        if (hasIntroduceDivider) {
            /**
             * 添加divider
             */
            mProjectDetailDataHolderList.add(new ProjectDataHolder(20));
            /**
             * 调整anchor的位置
             */
            int introduceUpper = mProjectDetailDataHolderList.size() + 1;
            if (hasEvaluate()) {
                mAnchorManager.addAnchor(AnchorManager.AnchorType.DETAIL,
                        mAnchorTabPosition++,
                        startPosition,
                        introduceUpper);
            } else if (hasDiscussion()) {
                introduceUpper += mProjectDiscussionDataHolders.size() + 1;
                mAnchorManager.addAnchor(AnchorManager.AnchorType.DETAIL,
                        mAnchorTabPosition++,
                        startPosition,
                        introduceUpper);
            } else {
                mAnchorManager.addAnchor(AnchorManager.AnchorType.DETAIL,
                        mAnchorTabPosition++,
                        startPosition,
                        introduceUpper);
            }
            startPosition = introduceUpper + 1;
        } else {
            // Every rebuild either adds or removes each anchor type, so an anchor from an earlier
            // build is dropped when its section is now empty.
            mAnchorManager.removeAnchor(AnchorManager.AnchorType.DETAIL);
        }

        /**
         * 2.0 我参与的评论
         */
        if (mProjectMyEvaluateDataHolder != null) {
            mProjectDetailDataHolderList.add(mProjectMyEvaluateDataHolder);
        }

        /**
         * 2.1 精选的评论
         */
        if (mProjectVEvaluateDataHolders != null && !mProjectVEvaluateDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectVEvaluateDataHolders);
        }

        /**
         * 2.2 普通热门评论
         */
        if (mProjectHotEvaluateDataHolders != null && !mProjectHotEvaluateDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectHotEvaluateDataHolders);
        }

        /**
         * 2.3 观众讨论区
         */
        if (mProjectDiscussionDataHolders != null && !mProjectDiscussionDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectDiscussionDataHolders);
        }
        /**
         * 如果2.0／2.1／2.2／2.3有一个就显示
         */
        if (hasEvaluate() || hasDiscussion()) {
            mProjectDetailDataHolderList.add(new ProjectDataHolder(20));
        }

        // Only evaluations create the COMMENT anchor; a discussion alone is folded into the DETAIL
        // range above.
        if (hasEvaluate()) {
            /**
             * 调整anchor的位置
             */
            int evaluateUpper = mProjectDetailDataHolderList.size() + 1;
            mAnchorManager.addAnchor(AnchorManager.AnchorType.COMMENT,
                    mAnchorTabPosition++,
                    startPosition,
                    evaluateUpper);
            startPosition = evaluateUpper + 1;
        } else {
            mAnchorManager.removeAnchor(AnchorManager.AnchorType.COMMENT);
        }

        /**
         * 3.0 票档取票备注
         */
        if (mProjectTicketNoticeDataHolders != null && !mProjectTicketNoticeDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectTicketNoticeDataHolders);
        }
        /**
         * 6.0 常见问题
         */
        if (mProjectCommonProblemDataHolders != null && !mProjectCommonProblemDataHolders.isEmpty()) {
            mProjectDetailDataHolderList.addAll(mProjectCommonProblemDataHolders);
        }
        /**
         * 如果3.0／6.0有一个就显示
         */
        if (hasNoticeDivider) {
            mProjectDetailDataHolderList.add(new ProjectDataHolder(20));
            int noticeUpper = mProjectDetailDataHolderList.size() + 1;
            mAnchorManager.addAnchor(AnchorManager.AnchorType.NOTICE,
                    mAnchorTabPosition++,
                    startPosition,
                    noticeUpper);
            startPosition = noticeUpper + 1;
        } else {
            mAnchorManager.removeAnchor(AnchorManager.AnchorType.NOTICE);
        }

        /**
         * 4.0 推荐项目
         */
        if (mProjectRecommendDataHolders != null && !mProjectRecommendDataHolders.isEmpty()) {
            // Recommendations are the last section, so their tab index is used without
            // incrementing and their range runs to the end of the list.
            mProjectDetailDataHolderList.addAll(mProjectRecommendDataHolders);
            mAnchorManager.addAnchor(AnchorManager.AnchorType.RECOMMEND,
                    mAnchorTabPosition,
                    startPosition,
                    mProjectDetailDataHolderList.size() + 1);
        } else {
            mAnchorManager.removeAnchor(AnchorManager.AnchorType.RECOMMEND);
        }
        LogUtil.d(TAG, "list size = " + mProjectDetailDataHolderList.size());
    }

    /**
     * True when the user's own comment, featured comments or hot comments exist; the discussion
     * section is not counted here.
     */
    private boolean hasEvaluate() {
        boolean hasMyEvaluate = mProjectMyEvaluateDataHolder != null;
        boolean hasVEvaluate = (mProjectVEvaluateDataHolders != null && !mProjectVEvaluateDataHolders.isEmpty());
        boolean hasHotEvaluate = (mProjectHotEvaluateDataHolders != null && !mProjectHotEvaluateDataHolders.isEmpty());
        return hasMyEvaluate || hasVEvaluate || hasHotEvaluate;
    }

    private boolean hasDiscussion() {
        return (mProjectDiscussionDataHolders != null && !mProjectDiscussionDataHolders.isEmpty());
    }

    private void clearProjectStaticDataHolders() {
        mProjectAllIntroDataHolders.clear();
        mProjectDisplayIntroDataHolders.clear();
        mProjectTicketNoticeDataHolders.clear();
    }

    private void clearProjectDynamicDataHolders() {
        mProjectShowLineupDataHolders.clear();
        mProjectDetailMomentsDataHolders.clear();
    }

    /**
     * 解析项目介绍
     */
    private void initProjectDetailDataHolders(ProjectStaticDataBean projectStaticDataBean) {
        if (projectStaticDataBean != null) {
            ProjectStaticExtendInfoBean extendInfo = projectStaticDataBean.getItemExtendInfo();
            if (extendInfo != null && !TextUtils.isEmpty(extendInfo.getItemExtend())) {
                List<ProjectDataHolder> extendInfoHolders = mProjectExtendInfoManager.getProjectItemExtendInfoDataHolders(extendInfo.getItemExtend());
                if (extendInfoHolders != null && !extendInfoHolders.isEmpty()) {
                    LogUtil.d(TAG, "extend info size = " + extendInfoHolders.size());
                    mProjectAllIntroDataHolders.addAll(extendInfoHolders);
                    mProjectDisplayIntroDataHolders.add(getMainTitleDataHolder(0, ""));
                    int morePosition = mProjectExtendInfoManager.getMoreBtnPosition();
                    // More items exist only when the parsed count exceeds the number kept in the
                    // collapsed view; an equal count shows everything with no expand holder.
                    hasMoreIntroduce = extendInfoHolders.size() > morePosition + 1;
                    if (hasMoreIntroduce) {
                        mProjectDisplayIntroDataHolders.addAll(mProjectAllIntroDataHolders.subList(0, morePosition + 1));
                        mProjectIntroMoreDataHolder = new ProjectDataHolder(7);
                        mProjectIntroMoreDataHolder.setMoreType(0);
                        mProjectIntroMoreDataHolder.setMoreContent(getMoreContent(0, "", "展开更多"));
                        mProjectDisplayIntroDataHolders.add(mProjectIntroMoreDataHolder);
                    } else {
                        mProjectDisplayIntroDataHolders.addAll(extendInfoHolders);
                    }

                    hasIntroduceDivider = true;
                }

            } else {
                mProjectAllIntroDataHolders.clear();
                mProjectDisplayIntroDataHolders.clear();

            }
        } else {
            mProjectAllIntroDataHolders.clear();
            mProjectDisplayIntroDataHolders.clear();
        }
    }

    /**
     * The moments section needs at least 2 pictures; a single picture adds nothing and does not
     * set the intro divider flag.
     */
    private void initMomentsDataHolders(ProjectDynamicExtDataBean projectDynamicExtDataBean) {
        if (projectDynamicExtDataBean != null
                && projectDynamicExtDataBean.getIpCard() != null
                && projectDynamicExtDataBean.getIpCard().getMoments() != null
                && projectDynamicExtDataBean.getIpCard().getMoments().getPicVOList() != null
                && !projectDynamicExtDataBean.getIpCard().getMoments().getPicVOList().isEmpty()) {

            ArrayList<PicInfo> momentsPicList = projectDynamicExtDataBean.getIpCard().getMoments().getPicVOList();
            if (momentsPicList.size() >= 2) {
                ProjectDataHolder momentsDataHolder = new ProjectDataHolder(18);
                momentsDataHolder.setMomentsInfo(momentsPicList);
                // Tells the moments holder whether a lineup section follows, judged by whether the
                // artist list is non-empty.
                momentsDataHolder.setHasShowLineup(hasShowLineUp(projectDynamicExtDataBean));
                mProjectDetailMomentsDataHolders.add(getMainTitleDataHolder(1, ""));
                mProjectDetailMomentsDataHolders.add(momentsDataHolder);

                hasIntroduceDivider = true;
            }
        }
    }

    private boolean hasShowLineUp(ProjectDynamicExtDataBean projectDynamicExtDataBean) {
        boolean hasShow = false;
        if (projectDynamicExtDataBean != null) {
            List<ProjectDynamicArtistBean> artistInfoList = projectDynamicExtDataBean.getArtists();
            if (artistInfoList != null && !artistInfoList.isEmpty()) {
                hasShow = true;
            }
        }
        return hasShow;
    }

    /**
     * 创建艺人数据holder
     */
    private void initArtistsDataHolder(ProjectDynamicExtDataBean projectDynamicExtDataBean) {
        mProjectShowLineupDataHolders.clear();
        if (projectDynamicExtDataBean != null) {
            final List<ProjectDynamicArtistBean> artistInfoList = projectDynamicExtDataBean.getArtists();
            if (artistInfoList != null && !artistInfoList.isEmpty()) {
                mProjectShowLineupDataHolders.add(getMainTitleDataHolder(2, ""));
                int size = artistInfoList.size();
                if (size > 1) {
                    ProjectDataHolder singleLineupDataHolder = new ProjectDataHolder(21);
                    singleLineupDataHolder.setArtists(artistInfoList);
                    singleLineupDataHolder.setModuleDataBind(false);
                    mProjectShowLineupDataHolders.add(singleLineupDataHolder);
                } else {
                    ProjectDataHolder multiLineupDataHolder = new ProjectDataHolder(1);
                    multiLineupDataHolder.setArtistBean(artistInfoList.get(0));
                    multiLineupDataHolder.setModuleDataBind(false);
                    mProjectShowLineupDataHolders.add(multiLineupDataHolder);
                }
                hasIntroduceDivider = true;
            }
        }
    }

    /**
     * Only the first entry of the user's comment list is shown; a null first entry adds nothing.
     */
    private void initMySelfEvaluateDataHolder(List<CommentsItemBean> userCommentItemBeanList) {
        // 显示用户自己的评论
        if (userCommentItemBeanList != null && !userCommentItemBeanList.isEmpty()) {
            CommentsItemBean userComment = userCommentItemBeanList.get(0);
            if (userComment != null) {
                mProjectMyEvaluateDataHolder = new ProjectDataHolder(0);
                mProjectMyEvaluateDataHolder.setUserCommentItemBean(userComment);
                mProjectMyEvaluateDataHolder.setModuleDataBind(false);
                hasEvaluateDivider = true;

            }
        }
    }

    /**
     * Only the first featured comment becomes an item, while the "view all" holder is added when
     * the parsed total exceeds the list size. Example: 3 comments with total "12" give one item
     * and a holder reading 全部12条精选评价. 1 comment with total "1" gives no holder.
     */
    private void initVEvaluateDataHolders(List<CommentsItemBean> moduleEvaluateList, String vEvaluateNum) {
        if (moduleEvaluateList != null && !moduleEvaluateList.isEmpty()) {
            CommentsItemBean moduleComment = moduleEvaluateList.get(0);
            if (moduleComment != null) {
                ProjectDataHolder commentItemDataHolder = new ProjectDataHolder(16);
                commentItemDataHolder.setModuleComment(moduleComment);
                mProjectVEvaluateDataHolders.add(commentItemDataHolder);
            }

            int size = moduleEvaluateList.size();
            int totalNum = StringUtil.str2Int(vEvaluateNum);
            if (totalNum > size) {
                ProjectDataHolder browseAllEvaluateHolder = new ProjectDataHolder(7);
                browseAllEvaluateHolder.setMoreContent(getMoreContent(1, vEvaluateNum, "精选评价"));
                browseAllEvaluateHolder.setMoreType(1);
                mProjectVEvaluateDataHolders.add(browseAllEvaluateHolder);
            }
            hasEvaluateDivider = true;
        }
    }

    /**
     * 初始化热门评论区域items
     */
    private void initHotEvaluateDataHolders(List<CommentsItemBean> hotEvaluateList, String hotEvaluateNum) {
        if (hotEvaluateList != null && !hotEvaluateList.isEmpty()) {
            int size = hotEvaluateList.size();
            int totalNum = StringUtil.str2Int(hotEvaluateNum);
            for (int i = 0; i < size; i++) {
                CommentsItemBean commentItemBean = hotEvaluateList.get(i);
                ProjectDataHolder commentItemDataHolder = new ProjectDataHolder(9);
                commentItemDataHolder.setHotComment(commentItemBean);
                commentItemDataHolder.setCommentPosition(i);
                commentItemDataHolder.setCommentNum(size);
                commentItemDataHolder.setCommentTotalNum(totalNum);
                mProjectHotEvaluateDataHolders.add(commentItemDataHolder);
            }
            if (totalNum > size) {
                ProjectDataHolder browseAllEvaluateHolder = new ProjectDataHolder(7);
                browseAllEvaluateHolder.setMoreContent(getMoreContent(2, hotEvaluateNum, "评价"));
                browseAllEvaluateHolder.setMoreType(2);
                mProjectHotEvaluateDataHolders.add(browseAllEvaluateHolder);
            }
            hasEvaluateDivider = true;
        }
    }

    /**
     * Always clears first. When the module is shown, exactly one type 17 holder is added.
     */
    private void initDiscussionDataHolder(ProjectDetailCommentBean projectDetailDiscussionBean) {
        mProjectDiscussionDataHolders.clear();
        if (projectDetailDiscussionBean == null || projectDetailDiscussionBean.getConfig() == null) {
            return;
        }
        ProjectDetailCommentConfigureBean commentConfigureBean = projectDetailDiscussionBean.getConfig();
        if (!commentConfigureBean.isShowModule()) {
            return;
        }

        // 讨论总数
        String totalNum = projectDetailDiscussionBean.getTotal();
        // A missing total is treated as "0", so the title is shown without a count and with the
        // tip text instead.
        if (TextUtils.isEmpty(totalNum)) {
            totalNum = "0";
        }
        ProjectDataHolder discussionDataHolder = new ProjectDataHolder(17);
        int num = StringUtil.str2Int(totalNum);
        if (num <= 0) {
            discussionDataHolder.setDiscussionContent(getDiscussionTitleText(R.string.project_title_discussion_area, ""));
            discussionDataHolder.setDiscussionTips("去抢沙发");
        } else {
            discussionDataHolder.setDiscussionContent(getDiscussionTitleText(R.string.project_title_discussion_area, totalNum));
            discussionDataHolder.setDiscussionTips("");
        }

        if (discussionDataHolder != null) {
            mProjectDiscussionDataHolders.add(discussionDataHolder);
        }

        hasEvaluateDivider = true;
    }

    /**
     * 创建须知数据
     */
    private void initNoticeMatterDataHolders(NoticeMatter noticeMatter) {
        mProjectTicketNoticeDataHolders.add(getMainTitleDataHolder(5, noticeMatter.getTitle()));
        List<NoticeMatter.Notice> noticeList = noticeMatter.getNoticeList();
        int size = noticeList.size();
        for (int i = 0; i < size; i++) {
            NoticeMatter.Notice notice = noticeList.get(i);
            if (notice != null && notice.getTicketNoteList() != null && !notice.getTicketNoteList().isEmpty()) {
                createNoticeDataHolder(i, notice);
                hasNoticeDivider = true;
            }
        }
    }

    /**
     * 创建须知分组的子标题、最多3条备注和查看更多
     */
    private void createNoticeDataHolder(int position, NoticeMatter.Notice notice) {
        String subTitle = notice.getNoteTitle();
        ProjectDataHolder subTitleDataHolder = new ProjectDataHolder(19);
        subTitleDataHolder.setNoticeSubTitle(subTitle);
        subTitleDataHolder.setSubTitlePosition(position);
        mProjectTicketNoticeDataHolders.add(subTitleDataHolder);
        List<NoticeMatter.TicketNote> ticketNoteList = notice.getTicketNoteList();
        int noteSize = ticketNoteList.size();
        int size = noteSize > 3 ? 3 : noteSize;
        for (int i = 0; i < size; i++) {
            ProjectDataHolder noteDataHolder = new ProjectDataHolder(14);
            noteDataHolder.setTicketNote(ticketNoteList.get(i));
            noteDataHolder.setTicketNotePosition(i);

            mProjectTicketNoticeDataHolders.add(noteDataHolder);
        }
        if (noteSize > 3) {
            int moreType = (position == 0) ? 3 : 4;
            ProjectDataHolder moreNoticeDataHolder = new ProjectDataHolder(7);
            moreNoticeDataHolder.setMoreType(moreType);
            moreNoticeDataHolder.setMoreContent(getMoreContent(moreType, String.valueOf(noteSize), subTitle));
            mProjectTicketNoticeDataHolders.add(moreNoticeDataHolder);
        }
    }

    /**
     * @param type 0：项目介绍的展开／收起
     *             1：精选评价
     *             2：热门评价
     *             3：第一组须知
     *             4：其他须知分组
     */
    private String getMoreContent(int type, String num, String name) {
        String moreContent = "";
        switch (type) {
            case 0:
                moreContent = (TextUtils.isEmpty(num) ? "" : num) + (TextUtils.isEmpty(name) ? "" : name);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                moreContent = "全部" + (TextUtils.isEmpty(num) ? "" : num) + "条" + (TextUtils.isEmpty(name) ? "" : name);
                break;
        }
        return moreContent;
    }


    /**
     * Creates a type 6 title holder. Section types 3 and 4 share the evaluation title, type 5 uses
     * the given title, and unknown types get an empty title.
     */
    private ProjectDataHolder getMainTitleDataHolder(int sectionType, String defaultTitle) {
        String title = "";
        switch (sectionType) {
            case 0:
                title = getSectionTitle(R.string.project_title_introduce);
                break;
            case 1:
                title = getSectionTitle(R.string.project_item_title_moments);
                break;
            case 2:
                title = getSectionTitle(R.string.project_item_title_show_lineup);
                break;
            case 3:
            case 4:
                title = getSectionTitle(R.string.project_item_title_evaluate);
                break;
            case 5:
                title = defaultTitle;
                break;
            case 6:
                title = getSectionTitle(R.string.project_title_common_problems);
                break;
            case 7:
                title = getSectionTitle(R.string.project_title_recommend);
                break;
            default:
                break;
        }
        ProjectDataHolder mainTitleHolder = new ProjectDataHolder(6);
        mainTitleHolder.setSectionTitleType(sectionType);
        mainTitleHolder.setSectionTitleContent(title);
        return mainTitleHolder;
    }

    private String getSectionTitle(int sectionTitleResId) {
        return mContext.getResources().getString(sectionTitleResId);
    }

    /**
     * With extra text the result is title plus "（N条）", and that suffix alone gets an 18dip
     * absolute size span. Example: "（25条）" is 5 characters, so the span covers the last 5
     * characters. Without extra text the title is returned unstyled.
     */
    private SpannableString getDiscussionTitleText(int titleResId, String titleExtra) {
        String title = mContext.getResources().getString(titleResId);
        SpannableString sectionTitle;
        if (!TextUtils.isEmpty(titleExtra)) {

            String s = "（" + titleExtra + "条）";
            sectionTitle = new SpannableString(title + s);

            int i = 0;
            if (!TextUtils.isEmpty(s)) {
                i = s.length();
            }
            int totalLength = sectionTitle.length();
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(18, true);
            sectionTitle.setSpan(sizeSpan, totalLength - i, totalLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sectionTitle = new SpannableString(title);
        }
        return sectionTitle;
    }

    /**
     * Rebuilt on every call from ProjectCommonProblemUtil. A non-empty list adds a title and one
     * type 4 holder, and sets the notice divider flag.
     */
    private void initCommonProblemsDataHolders() {
        mProjectCommonProblemDataHolders.clear();

        List<String> commonProblemList = ProjectCommonProblemUtil.getCommonProblemList(mContext);
        if (commonProblemList != null && !commonProblemList.isEmpty()) {
            mProjectCommonProblemDataHolders.add(getMainTitleDataHolder(6, ""));
            ProjectDataHolder problemsDataHolder = new ProjectDataHolder(4);
            problemsDataHolder.setCommonProblems(commonProblemList);
            problemsDataHolder.setModuleDataBind(false);
            mProjectCommonProblemDataHolders.add(problemsDataHolder);
            hasNoticeDivider = true;
        }
    }

    /**
     * Builds once per reset cycle. Recommend lists passed after the first non-empty one are
     * ignored until resetProjectDetailHolderManager clears mRecommendInitialized.
     */
    private void initRecommendProjectDataHolders(List<ProjectItemBean> recommendItemList) {
        if (StringUtil.getListSize(recommendItemList) > 0 && !mRecommendInitialized) {
            mProjectRecommendDataHolders.clear();
            mProjectRecommendDataHolders.add(getMainTitleDataHolder(7, ""));
            int recommendItemSize = recommendItemList.size();
            for (int i = 0; i < recommendItemSize; i++) {
                ProjectItemBean recommendItem = recommendItemList.get(i);
                ProjectDataHolder recommendItemDataHolder = new ProjectDataHolder(5);
                recommendItemDataHolder.setRecommendItem(recommendItem);
                recommendItemDataHolder.setRecommendItemPosition(i);
                recommendItemDataHolder.setRecommendListSize(recommendItemSize);
                mProjectRecommendDataHolders.add(recommendItemDataHolder);
            }
            mRecommendInitialized = true;
        }
    }

    /**
     * Returns a new type 15 holder on each call; it is not added to the joined list here.
     */
    public ProjectDataHolder getProjectBlankDataHolder() {
        ProjectDataHolder blankDataHolder = new ProjectDataHolder(15);
        return blankDataHolder;
    }

    /**
     * Clears only flags: the next getProjectDetailDataList rebuilds the static, dynamic and
     * recommend sections. The divider flags must also be cleared here because the builders only
     * ever set them to true. Lists and anchors stay until the next rebuild.
     */
    public void resetProjectDetailHolderManager() {
        mStaticDataInitialized = false;
        mDynamicDataInitialized = false;
        mRecommendInitialized = false;
        hasIntroduceDivider = false;
        hasEvaluateDivider = false;
        hasNoticeDivider = false;
    }

    /**
     * Returns the list from the last rebuild without building anything.
     */
    public List<ProjectDataHolder> getProjectDetailDataList() {
        return mProjectDetailDataHolderList;
    }

    public AnchorManager getAnchorManager() {
        return mAnchorManager;
    }

    public ProjectExtendInfoParseHelper getProjectExtendInfoManager() {
        return mProjectExtendInfoManager;
    }

    /**
     * The intro counts as expanded when the display list minus its title and expand holder equals
     * the full list. Example: 10 parsed holders shown collapsed as 7 give 5 ≠ 10, so it expands to
     * 12 items, and then 10 == 10.
     */
    public void expandShrinkProjectIntroduce() {
        LogUtil.d(TAG, "display size = " + mProjectDisplayIntroDataHolders.size());
        LogUtil.d(TAG, "all size = " + mProjectAllIntroDataHolders.size());
        boolean isExpanded = (mProjectDisplayIntroDataHolders.size() - 2) == mProjectAllIntroDataHolders.size();
        LogUtil.d(TAG, "isExpanded = " + isExpanded);
        if (!isExpanded) {
            expandProjectIntroduce();
        } else {
            shrinkProjectIntroduce();
        }
    }

    public boolean hasIntroduceExpanded() {
        return (mProjectDisplayIntroDataHolders.size() - 2) == mProjectAllIntroDataHolders.size();
    }

    /**
     * The expand holder is the last display item, at index size-1; adding the offset of 2 used for
     * anchors gives size+1, e.g. 8 for 7 display items.
     */
    public int getIntroduceMoreIndex() {
        return mProjectDisplayIntroDataHolders != null ? mProjectDisplayIntroDataHolders.size() + 1 : -1;
    }

    /**
     * Requires a build that created mProjectIntroMoreDataHolder, since it is set only when the
     * intro had more items. Rebuilding the joined list also shifts the anchor ranges by the added
     * intro items.
     */
    public void expandProjectIntroduce() {
        mProjectDisplayIntroDataHolders.clear();
        mProjectDisplayIntroDataHolders.add(getMainTitleDataHolder(0, ""));
        mProjectDisplayIntroDataHolders.addAll(mProjectAllIntroDataHolders);
        mProjectIntroMoreDataHolder.setMoreContent(getMoreContent(0, "", "收起"));
        mProjectDisplayIntroDataHolders.add(mProjectIntroMoreDataHolder);
        LogUtil.d(TAG, "expanded display size = " + mProjectDisplayIntroDataHolders.size());
        resetProjectDetailDataHolderList();
    }

    /**
     * Uses the helper's current more position to pick the collapsed subset again, then rebuilds
     * the joined list and anchors.
     */
    public void shrinkProjectIntroduce() {
        mProjectDisplayIntroDataHolders.clear();
        mProjectDisplayIntroDataHolders.add(getMainTitleDataHolder(0, ""));
        mProjectDisplayIntroDataHolders.addAll(mProjectAllIntroDataHolders
                .subList(0, mProjectExtendInfoManager.getMoreBtnPosition() + 1));
        mProjectIntroMoreDataHolder.setMoreContent(getMoreContent(0, "", "展开更多"));
        mProjectDisplayIntroDataHolders.add(mProjectIntroMoreDataHolder);
        LogUtil.d(TAG, "shrink display size = " + mProjectDisplayIntroDataHolders.size());
        resetProjectDetailDataHolderList();
    }

    /**
     * Updates the follow flag in place on each matching artist bean. The joined list holds the
     * same holder objects, so no rebuild is needed for the change to appear there.
     */
    public void setPerformLineupFollowedStatus(long artistId, boolean subFlag) {
        if (mProjectShowLineupDataHolders != null && !mProjectShowLineupDataHolders.isEmpty()) {
            int size = mProjectShowLineupDataHolders.size();
            for (int i = 0; i < size; i++) {
                ProjectDataHolder dataHolder = mProjectShowLineupDataHolders.get(i);
                if (dataHolder != null && dataHolder.getArtistBean() != null) {
                    if (artistId == dataHolder.getArtistBean().getArtistId()) {
                        dataHolder.getArtistBean().setSubFlag(subFlag);
                    }
                }
            }
        }
    }
}
