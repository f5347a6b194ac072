/*
 * Holds one page of feed entries, its page number and whether more pages follow.
 */
package cn.ixtanix.mine.userprofile.cuser.bean;

import java.util.List;

public class DynamicsList {
    public int pageNo;

    private List<Feeds> data;
    private boolean hasNext;

    public void setData(List<Feeds> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, which is null until setData is called.
     */
    public List<Feeds> getData() {
        return data;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean getHasNext() {
        return hasNext;
    }

}
