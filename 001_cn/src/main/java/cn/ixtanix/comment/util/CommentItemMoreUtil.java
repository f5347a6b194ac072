package cn.ixtanix.comment.util;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.comment.ui.CommentPublishActivity;

/**
 * Opens the user's own evaluation of a show: the publish page for that show.
 */
public class CommentItemMoreUtil {

    public static void openMyEvaluate(Activity activity, String performId, String projectId, String projectName,
                                      String projectPoster, String performValidTime) {
        Intent intent = new Intent(activity, CommentPublishActivity.class);
        intent.putExtra("itemId", CommentIdUtil.parseId(projectId));
        intent.putExtra("projectName", projectName);
        intent.putExtra("projectPoster", projectPoster);
        intent.putExtra("fromProject", true);
        activity.startActivity(intent);
    }
}
