package cn.ixtanix.user.star.ut;

import android.view.View;

import java.util.Map;

/** Reports a star club page's clicks and exposures under the page's own name and args. */
public interface IUTHandler {
    void reportUTClick(String moduleId, String itemId, Map<String, String> args, boolean isPageSkip);

    void setExposure(View exposureView, String moduleId, String itemId, Map<String, String> args);

    void reportProjectClick(String projectId, int position);
}
