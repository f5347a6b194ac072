package cn.ixtanix.commonbusiness.photoselect.imageselected.utils;

import android.app.Activity;
import android.content.Intent;

import cn.ixtanix.commonbusiness.photoselect.imageselected.ImageSelectorActivity;

import java.util.ArrayList;

public class ImageSelectorUtils {
    /** The chosen paths (ArrayList<String>) in the result. */
    public static final String SELECT_RESULT = "select_result";
    /** The chosen pictures (ArrayList<Image>) in the result. */
    public static final String IMAGE_LIST = "imagelist";

    /**
     * Opens the picture picker. It answers requestCode with the chosen pictures, at most
     * maxSelectCount (one when isSingle), starting from the paths in selected.
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 ArrayList<String> selected) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra("max_select_count", isSingle ? 1 : maxSelectCount);
        intent.putExtra("is_single", isSingle);
        intent.putStringArrayListExtra("selected", selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
