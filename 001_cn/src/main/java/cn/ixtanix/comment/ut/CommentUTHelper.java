/*
 * Builds UT key builders for the comment detail, comment list, evaluate list, commentv list and
 * comment publish pages. Page methods pass only a page name to the inherited createUTKeyBuilder.
 * Click methods check item_id first and return null when it is empty. They then collect parameters
 * through getCommonData, where the content fields are joined with "&" into a title label. The page
 * name, a module, a position and the parameter map then go to the inherited getDamaiUTKeyBuilder.
 * One instance is reached through getInstance and a lazily loaded holder; each call builds a new
 * map, so calls share no mutable state.
 */
package cn.ixtanix.comment.ut;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds no fields beyond string constants. Every builder comes from the inherited
 * createUTKeyBuilder or getDamaiUTKeyBuilder, so what a builder finally records is decided in
 * ManageUTHelper.
 */
public class CommentUTHelper extends ManageUTHelper {

    /**
     * These page names are passed as the first argument to the builder calls. The praise builder
     * also compares its pageName argument against the detail, evaluate and commentv names to
     * choose its label format, so renaming a value here changes that branch too.
     */
    public static final String COMMENT_DETAIL_PAGE = "comment_detail";
    public static final String COMMENT_LIST_PAGE = "comment_list";
    public static final String EVALUATE_LIST_PAGE = "evaluate_list";
    public static final String COMMENTV_LIST_PAGE = "commentv_list";
    public static final String COMMENT_PUBLISH_PAGE = "comment_publish";

    public static final String PROJECT_PAGE = "project";
    public static final String REPERTOIRE_PAGE = "repertoire";

    /**
     * Returns the one instance held by Holder. The JVM initializes Holder only when this method
     * first touches it, so the instance is created on first use and exactly once.
     */
    public static final CommentUTHelper getInstance() {
        return CommentUTHelper.Holder.INSTANCE;
    }


    /*-----------------------------------------------------------page start----------------------------------------------------------------*/


    /**
     * 获取评论详情页面的builder
     */
    public DamaiUTKey.Builder getCommentDetailBuilder() {
        // Page-level builders carry only the page name, with no module, position or parameters;
        // click builders below add those.
        return createUTKeyBuilder(COMMENT_DETAIL_PAGE);
    }

    /**
     * 获取评论列表页面的builder
     */
    public DamaiUTKey.Builder getCommentListBuilder() {
        return createUTKeyBuilder(COMMENT_LIST_PAGE);
    }

    /**
     * 获取commentv列表页面的builder
     */
    public DamaiUTKey.Builder getVEvaluateListBuilder() {
        return createUTKeyBuilder(COMMENTV_LIST_PAGE);
    }

    /**
     * 获取评价列表页面的builder
     */
    public DamaiUTKey.Builder getEvaluateListBuilder() {
        return createUTKeyBuilder(EVALUATE_LIST_PAGE);
    }
    /**
     * 获取发布评论页面的builder
     */
    public DamaiUTKey.Builder getCommentPublishBuilder() {
        return createUTKeyBuilder(COMMENT_PUBLISH_PAGE);
    }
    /*-----------------------------------------------------------click start----------------------------------------------------------------*/

    private Map<String, String> getCommonData(String usercode, String item_id, String titleLabel) {
        // Passes a null circle_id, which getCommonData treats as empty, so maps from this overload
        // never contain a circle_id key.
        return getCommonData(usercode, item_id, titleLabel, null);
    }

    /**
     * 获取通用的UT的Map，空值不放入
     */
    private Map<String, String> getCommonData(String usercode, String item_id, String titleLabel, String circle_id) {
        // A new HashMap is returned on every call, so a caller that changes it does not affect
        // other events.
        Map<String, String> utParams = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so a missing value leaves its key out of
        // the map rather than storing an empty string.
        if (!TextUtils.isEmpty(item_id)) {
            utParams.put("item_id", item_id);
        }
        if (!TextUtils.isEmpty(usercode)) {
            utParams.put("usercode", usercode);
        }
        if (!TextUtils.isEmpty(titleLabel)) {
            utParams.put("titlelabel", titleLabel);
        }
        if (!TextUtils.isEmpty(circle_id)) {
            utParams.put("circle_id", circle_id);
        }
        return utParams;
    }

    /**
     * 详情页面顶部的项目简介
     */

    public DamaiUTKey.Builder getCommentDetailProjectClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {

        // A null or empty item_id makes the method return null instead of a builder, so every
        // caller must check the result before using it. Most click methods below share this guard.
        if (TextUtils.isEmpty(item_id))
            return null;
        // The title label is built by string concatenation, so it is never empty and is always put
        // in the map. For example, ids "12" and "u34" with type "2" give "12&u34&2", and all-null
        // parts give "null&null&null". String.valueOf leaves item_id unchanged because the guard
        // has already ruled out null.
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // Module "comment" with position "anchor"; the poster, portrait and share builders below
        // use the same module with other positions, and the final boolean differs between some of
        // them.
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "anchor", utParams, false);
    }

    /**
     * 详情页面顶部的海报
     */
    public DamaiUTKey.Builder getCommentDetailProjectposterClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {

        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // Same parameters as the project summary builder, but with position "project" and true as
        // the last argument.
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "project", utParams, true);
    }


    /**
     * 详情页面顶部的主列表用户头像
     */
    public DamaiUTKey.Builder getCommentDetailMainUserHeaderClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "portrait", utParams, true);
    }

    /**
     * 详情页面顶部的主列表分享icon
     */
    public DamaiUTKey.Builder getCommentDetailMainShareClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "share", utParams, true);
    }

    /**
     * 详情页面顶部的主列表回复icon
     */
    public DamaiUTKey.Builder getCommentDetailMainReplyClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "reply_btn", utParams, false);
    }

    /**
     * 详情页面顶部的主列表删除icon
     */
    public DamaiUTKey.Builder getCommentDetailMainDeleteClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // Uses the getDamaiUTKeyBuilder overload that takes one more string,
        // "comment_del_comment", placed between the position and the parameter map.
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "del_comment", "comment_del_comment", utParams, false);
    }


    /**
     * 详情页面的回复评论
     */
    public DamaiUTKey.Builder getCommentDetailReplyClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // The module carries the reply's order, so order 3 gives "reply_3". Position
        // "click_reply_0" marks a reply to the main comment, and the next builder uses
        // "click_reply_1" for a reply to a reply.
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "reply_" + (order), "click_reply_0", utParams, false);
    }

    /**
     * 详情页面的回复别人对我的回复
     */
    public DamaiUTKey.Builder getCommentDetailSubReplyClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "reply_" + order, "click_reply_1", utParams, false);
    }

    /**
     * 详情页面的删除回复
     */
    public DamaiUTKey.Builder getCommentDetailDeleteReplyClickBuilder(String usercode, String item_id, String content_id, String content_user_code, int order, String content_type) {
        // Here order comes before content_type in the parameter list, unlike the neighbouring
        // reply builders, so callers must pass arguments in this order.
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // The extra label also carries the order, so order 4 gives module "reply_4" and label
        // "reply_del_comment_4".
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "reply_" + order, "del_comment", "reply_del_comment_" + order, utParams, false);
    }


    /**
     * 详情页面底部的输入框
     */
    public DamaiUTKey.Builder getCommentDetailInputClickBuilder(String usercode, String item_id, String content_id, String content_user_code, String content_type) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), content_id + "&" + content_user_code + "&" +content_type);
        // The detail-page input box is recorded under module "tabbar" with position "click_input".
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "tabbar", "click_input", utParams, false);
    }


    /**
     * 主列表页面顶部的海报
     *
     * @param usercode 用户code
     * @param item_id  项目id
     */
    public DamaiUTKey.Builder getCommentListPosterClickBuilder(String usercode, String item_id) {
        if (TextUtils.isEmpty(item_id))
            return null;
        // A null titleLabel is dropped, so the map holds at most item_id and usercode.
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), null);
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, "top", "anchor", utParams, true);
    }

    /**
     * 发布评论页面的取消
     */
    public DamaiUTKey.Builder getCommentPublishCancleClickBuilder(String usercode, String item_id) {
        // Unlike most click builders, this one has no item_id guard and never returns null. An
        // empty item_id is simply left out of the map.
        return getDamaiUTKeyBuilder(COMMENT_PUBLISH_PAGE, "top", "cancel", getCommonData(usercode, item_id, null), false);
    }

    /**
     * 发布评论页面的提交
     */
    public DamaiUTKey.Builder getCommentPublishSubmitClickBuilder(String usercode, String item_id) {
        // Same map as cancel, with position "submit" and true as the last argument.
        return getDamaiUTKeyBuilder(COMMENT_PUBLISH_PAGE, "top", "submit", getCommonData(usercode, item_id, null), true);
    }

    /**
     * 主列表页面的项目卡片
     *
     * @param usercode 用户code
     * @param item_id  项目id
     */
    public DamaiUTKey.Builder getCommentListProjectCardClickBuilder(String usercode, String item_id) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), null);
        // The comment list and evaluate list project cards share module "project" and position
        // "item" and differ only in page name.
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, "project", "item", utParams, true);
    }

    /**
     * 评价列表页面的项目卡片
     *
     * @param usercode 用户code
     * @param item_id  项目id
     */
    public DamaiUTKey.Builder getEvaluateListProjectCardClickBuilder(String usercode, String item_id) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), null);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, "project", "item", utParams, true);
    }

    /**
     * List-page builders take no usercode argument. They read it from
     * DamaiShareperfence.getUserCode(), so the value is whatever is stored there when the event is
     * built.
     */
    public DamaiUTKey.Builder getCommentListUserHeaderClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        // isChoice picks the "wonderful" names. For example, isChoice true with order 2 gives
        // module "wonderful_comment_2" and position "wonderful_portrait". With isChoice false they
        // are "comment_2" and "portrait".
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_portrait" : "portrait";
        // List-page labels have four parts and put logId third, for example "12&u34&log9&2";
        // detail-page labels have three parts with no logId.
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getEvaluateListUserHeaderClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_portrait" : "portrait";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getVEvaluateListUserHeaderClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        // The commentv variants accept isChoice but never read it, so they always use module
        // "comment_" plus order and the plain position.
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "portrait", utParams, true);
    }

    public DamaiUTKey.Builder getEvaluateListImageClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "pic" : "pic";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getVEvaluateListImageClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order, int index) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        // The image index is added to the position, so order 1 and index 0 give module "comment_1"
        // and position "evaluate_pic_0".
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "evaluate_pic_" + index, utParams, true);
    }

    public DamaiUTKey.Builder getCommentListCommentContentClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_comment" : "comment";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getEvaluateListItemClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_comment" : "comment";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getVEvaluateListItemClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        // Matches the evaluate list item builder with isChoice false, but reports page
        // "commentv_list".
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "comment", utParams, true);
    }

    public DamaiUTKey.Builder getCommentListCommentIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_reply_btn" : "reply_btn";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getEvaluateListRepalyIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_reply_btn" : "reply_btn";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, true);
    }

    public DamaiUTKey.Builder getVEvaluateListRepalyIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "reply_btn", utParams, true);
    }

    public DamaiUTKey.Builder getVEvaluateListShareIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        // Share builders pass false as the last argument, while the commentv reply and reprint
        // builders pass true.
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "share", utParams, false);
    }


    public DamaiUTKey.Builder getEvaluateListShareIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_share" : "share";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, false);
    }

    public DamaiUTKey.Builder getVEvaluateListTransferIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        // The commentv page records a transfer as position "reprint". The evaluate list builder
        // below records it as "forward" or "wonderful_forward".
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "reprint", utParams, true);
    }

    public DamaiUTKey.Builder getEvaluateListTransferIconClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        if (TextUtils.isEmpty(item_id))
            return null;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        String pos = isChoice ? "wonderful_forward" : "forward";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, content_id + "&" + content_user_code + "&" + logId + "&" +content_type);
        return getDamaiUTKeyBuilder(EVALUATE_LIST_PAGE, module + order, pos, utParams, true);
    }


    public DamaiUTKey.Builder getCommentListWriteCommentClickBuilder(String usercode, String item_id) {
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams = getCommonData(usercode, String.valueOf(item_id), null);
        // Module "center" and position "write_comment", with no title label in the map.
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, "center", "write_comment", utParams, true);
    }

    /**
     * 点赞；详情页、评价列表页和commentv列表页用简化的module和titleLabel
     */
    public DamaiUTKey.Builder getCommentListPraiseIconClickBuilder(String pageName, boolean isChoice, String item_id, String content_id, String content_user_code, String logId, String content_type, int order) {
        // Unlike the other builders, the page name comes from the caller and is passed through to
        // getDamaiUTKeyBuilder unchanged.
        if (TextUtils.isEmpty(item_id))
            return null;
        Map<String, String> utParams;
        String titleLabel;
        String module;
        String pos;
        // Any page other than detail, evaluate and commentv takes the full list format, including
        // pages not declared here. Example: "comment_list", isChoice true and order 5 give module
        // "wonderful_comment_5", position "wonderful_likes" and a four-part label with logId.
        if (!COMMENT_DETAIL_PAGE.equals(pageName) && !EVALUATE_LIST_PAGE.equals(pageName) && !COMMENTV_LIST_PAGE.equals(pageName)) {
            module = isChoice ? "wonderful_comment_" : "comment_";
            pos = isChoice ? "wonderful_likes" : "likes";
            titleLabel = content_id + "&" + content_user_code + "&" + logId + "&" +content_type;
            module += order;
        } else {
            titleLabel = content_id + "&" + content_user_code + "&" +content_type;
            module = "comment_" + order;
            pos = "likes";
        }
        utParams = getCommonData(DamaiShareperfence.getUserCode(), String.valueOf(item_id), titleLabel);
        return getDamaiUTKeyBuilder(pageName, module, pos, utParams, false);
    }

    /**
     * 详情页面顶部的圈子
     */
    public DamaiUTKey.Builder getCommentDetailCircleClickBuilder(String item_id, String content_id, String content_user_code, String content_type, String circleId) {
        // Circle builders have no item_id guard and never return null. An empty item_id is left
        // out, and a non-empty circleId is added under "circle_id" through the four-argument
        // getCommonData.
        String titleLabel = content_id + "&" + content_user_code + "&" + content_type;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, titleLabel, circleId);
        return getDamaiUTKeyBuilder(COMMENT_DETAIL_PAGE, "comment", "enter_circle", utParams, true);
    }

    public DamaiUTKey.Builder getCommentListCircleClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String content_type, String logId, String cicleId, int order) {
        // content_type and logId come in the opposite order from the other list builders'
        // parameters, but the label still puts logId before content_type.
        String titleLabel = content_id + "&" + content_user_code + "&" + logId + "&" + content_type;
        String module = isChoice ? "wonderful_comment_" : "comment_";
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, titleLabel, cicleId);
        return getDamaiUTKeyBuilder(COMMENT_LIST_PAGE, module + order, "enter_circle", utParams, true);
    }

    public DamaiUTKey.Builder getVCommentListCircleClickBuilder(boolean isChoice, String item_id, String content_id, String content_user_code, String content_type, String logId, String cicleId, int order) {
        String titleLabel = content_id + "&" + content_user_code + "&" + logId + "&" + content_type;
        Map<String, String> utParams = getCommonData(DamaiShareperfence.getUserCode(), item_id, titleLabel, cicleId);
        // The commentv circle builder ignores isChoice and always uses module "comment_" plus
        // order.
        return getDamaiUTKeyBuilder(COMMENTV_LIST_PAGE, "comment_" + order, "enter_circle", utParams, true);
    }


    /**
     * Holder idiom: the JVM builds INSTANCE when Holder is first initialized, which happens only
     * through getInstance.
     */
    private static class Holder {
        private static final CommentUTHelper INSTANCE = new CommentUTHelper();
    }

}
