package tb;

import com.alibaba.responsive.page.IResponsivePage;

/* Stand-in for Alibaba's responsive layout SDK (com.alibaba.responsive): the members the engine calls. */
public class BaseFragmentStateManager {
    protected final IResponsivePage page;

    public BaseFragmentStateManager(IResponsivePage page) {
        this.page = page;
    }
}
