package cn.ixtanix.common.askpermission;

import java.util.List;

/**
 * Explains refused permissions before asking again; the request goes on when executor.execute()
 * is called.
 */
public interface IRationale {
    void showRationale(List<String> permissions, IRequestExecutor executor, RequestSource source);
}
