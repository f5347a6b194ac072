// Stand-in for Taobao's action bar (android.support.v7.taobao, a Taobao build of the support
// library, not served): only the styles a festival skin is asked for.
package android.support.v7.taobao;

public class TBActionBar {

    public enum ActionBarStyle {
        NORMAL, DARK
    }
}
