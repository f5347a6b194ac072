package tb;

import cn.ixtanix.common.nav.NavUri;

/** The route of a project's detail page. */
public class ProjectNav {
    public static NavUri detailUri() {
        return NavUri.page("projectdetail");
    }
}
