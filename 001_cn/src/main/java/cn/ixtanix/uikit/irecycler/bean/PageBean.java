package cn.ixtanix.uikit.irecycler.bean;

/**
 * The paging state of a list adapter: whether the next load replaces the rows (a refresh) or
 * appends a page to them.
 */
public class PageBean {
    private boolean refresh = true;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
