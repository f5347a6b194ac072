package cn.ixtanix.app.update;

/**
 * 检查版本的监听器
 */
public interface CheckVersionListener {

    /**
     * 检测新版本成功
     *
     * @param updateBean
     */
    public void onCheckSuccess(final UpdateBean updateBean);

    /**
     * 检测新版本失败
     *
     * @param ex
     */
    public void onCheckFailed(final Exception ex);
}
