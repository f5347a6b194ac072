package cn.ixtanix.trade.newtradeorder.ui.regionseat.params;

/**
 * Two values handed on together.
 */
public class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
