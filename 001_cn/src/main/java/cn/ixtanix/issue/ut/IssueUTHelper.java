/*
 * Sends click-tracking events for the posting, forwarding, commenting and rating pages.
 * getPageName turns an issue type string into the page name every event is filed under. Each
 * report method builds a parameter map that always holds the current user code and sometimes an
 * item or content id. It then asks the inherited getDamaiUTKeyBuilder for a builder from the page,
 * area and control names, and hands that builder to UTHelper.reportClick.
 */
package cn.ixtanix.issue.ut;

import android.text.TextUtils;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;

import java.util.HashMap;
import java.util.Map;

public class IssueUTHelper extends ManageUTHelper {
    /**
     * Shared instance, built on the first getInstance call and returned on every later call.
     */
    private static IssueUTHelper sIssueUTHelper;

    public static IssueUTHelper getInstance() {
        if (sIssueUTHelper == null) {
            sIssueUTHelper = new IssueUTHelper();
        }

        return sIssueUTHelper;
    }

    /**
     * Null or unknown types fall through to the default "comment_submit", the same name
     * issue_type_comment gets; String.equals on the literal means a null type needs no check.
     * Example: "issue_type_forward" gives "forward_submit".
     */
    private String getPageName(String issueType) {
        String pageName = "comment_submit";
        if ("issue_type_dynamic".equals(issueType)) {
            pageName = "release_pages";
        } else if ("issue_type_forward".equals(issueType)) {
            pageName = "forward_submit";
        } else if ("issue_type_comment".equals(issueType)) {
            pageName = "comment_submit";
        } else if ("issue_type_evaluate".equals(issueType)) {
            pageName = "evaluate_submit";
        }
        return pageName;
    }

    /**
     * Builds a key for the page itself through the inherited createUTKeyBuilder, using the same
     * type-to-name mapping as the click reports.
     */
    public DamaiUTKey.Builder getIssuePage(String issueType) {
        return createUTKeyBuilder(getPageName(issueType));
    }

    /***
     * 发布动态，页面取消按钮点击
     */
    public void reportIssuePageTopLeftCancelClickBuilder(String issueType, String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        // TextUtils.isEmpty covers both null and "", so a missing item id is left out of the map
        // rather than sent as an empty value.
        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        }
        // The cancel click passes false as the last flag, where every other report in this class
        // passes true.
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "top", "cancel_comment", params, false);
        UTHelper.getInstance().reportClick(builder);
    }

    /***
     * 发布动态，顶部提交按钮点击
     */
    public void reportIssuePageTopLeftCommitClickBuilder(String issueType, String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        }
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "top", "submit_comment", params, true);
        UTHelper.getInstance().reportClick(builder);
    }

    /***
     * 转发文字，提交按钮点击
     */
    public void reportIssuePageTopLeftCommitClickBuilder(String issueType, String contentId, String contentType, boolean isSubmitSuccess) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        // Only forward submissions carry content id and type; other types send just usercode, type
        // and status.
        if ("issue_type_forward".equals(issueType)) {
            params.put("content_id", contentId);
            params.put("content_type", contentType);
        }
        // Example: "issue_type_forward" sends type "2"; any other type, including null, sends "1".
        params.put("type", "issue_type_forward".equals(issueType) ? "2" : "1");// 1 非转发的文字提交 非1都是转发文字提交
        params.put("status", isSubmitSuccess ? "1" : "0");// 0 提交失败 1 提交成功
        // Example: an "issue_type_evaluate" submit is filed as page "evaluate_submit", area "top",
        // control "submit"; a forward goes to "forward_submit" with "submit_comment".
        String controlName = "issue_type_forward".equals(issueType) ? "submit_comment" : "submit";
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "top", controlName, params, true);
        UTHelper.getInstance().reportClick(builder);
    }

    /***
     * 发布动态，底部相册按钮点击
     */
    public void reportIssuePageSelectPicClickBuilder(String issueType, String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        }
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "bottom",
                "select_pic ", params, true);
        UTHelper.getInstance().reportClick(builder);
    }

    /***
     * 发布动态，底部圈子按钮点击
     */
    public void reportIssuePageSelectCircleClickBuilder(String issueType, String itemId) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        if (!TextUtils.isEmpty(itemId)) {
            params.put("item_id", itemId);
        }
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "bottom",
                "select_circle ", params, true);
        UTHelper.getInstance().reportClick(builder);
    }

    /***
     * 发布动态，弹框点击确定按钮
     */
    public void reportIssuePageDynamicDialogConfirmButtonClickBuilder(String issueType) {
        Map<String, String> params = new HashMap<>();
        params.put("usercode", DamaiShareperfence.getUserCode());
        // The dialog confirm click is filed under area "center" and never carries an item id.
        DamaiUTKey.Builder builder = getDamaiUTKeyBuilder(getPageName(issueType), "center",
                "cancel_comment ", params, true);
        UTHelper.getInstance().reportClick(builder);
    }

}
