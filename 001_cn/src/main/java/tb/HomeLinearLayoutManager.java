package tb;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The home list's vertical layout manager, bound to its list so the list can be reached from it.
 */
public class HomeLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView mRecyclerView;

    public HomeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public HomeLinearLayoutManager bindRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
