package cn.ixtanix.comment.util;

import android.text.TextUtils;

/**
 * Reads the ids that comment answers carry as text.
 */
public class CommentIdUtil {

    /** The id as a number; 0 when it is missing or not a number. */
    public static long parseId(String id) {
        if (TextUtils.isEmpty(id)) {
            return 0;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
