/*
 * Reports how a refresh ended: success carries an int position, failure carries nothing.
 */
package cn.ixtanix.discover.main.ui.listener;

public interface RefreshCallBack {

    void onRefreshSuccess(int position);

    void onRefreshFail();
}
