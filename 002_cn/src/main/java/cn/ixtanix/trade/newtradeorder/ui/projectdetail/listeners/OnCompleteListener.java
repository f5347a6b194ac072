/*
 * Callback that reports completion, tagged with one of the three TYPE_COMPLETE codes declared
 * here.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

public interface OnCompleteListener {

    int TYPE_COMPLETE_NOTICE=1;
    int TYPE_COMPLETE_NOTIFICATION=2;
    int TYPE_COMPLETE_SUPPORT_SERVICE=3;

    void onComplete(int type);
}
