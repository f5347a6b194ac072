/*
 * Callback interface that receives a new title string from whoever reports a change.
 */
package cn.ixtanix.evaluate;

public interface OnTitleChangedListener {

    public void onTitleChanged(String title);
}
