package cn.ixtanix.uikit.htmlview.callback;

/**
 * Lets image loading ask the hosting view to refresh its display.
 */
public interface ViewChangeNotify {
    /**
     * Notify view image change, view need to update UI change.
     */
    void notifyViewChange();
}
