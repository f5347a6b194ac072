/*
 * Wraps a list of feed entries and whether more follow, like DynamicsList but without pageNo.
 */
package cn.ixtanix.mine.userprofile.cuser.bean;

import java.util.List;

public class FocusList {

    private List<Feeds> data;
    private boolean hasNext;

    public void setData(List<Feeds> data) {
        this.data = data;
    }

    public List<Feeds> getData() {
        return data;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Defaults to false until setHasNext is called.
     */
    public boolean getHasNext() {
        return hasNext;
    }

}
