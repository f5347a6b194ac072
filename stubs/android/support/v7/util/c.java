// Stand-in for the support library's DiffUtil under its shrunk name: hands on to DiffUtil.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

public class c {

    public abstract static class a extends DiffUtil.Callback {
    }

    public static class b {
        private final DiffUtil.DiffResult mResult;

        b(DiffUtil.DiffResult result) {
            mResult = result;
        }

        public void a(RecyclerView.Adapter adapter) {
            mResult.dispatchUpdatesTo(adapter);
        }
    }

    public static b a(a callback, boolean detectMoves) {
        return new b(DiffUtil.calculateDiff(callback, detectMoves));
    }
}
