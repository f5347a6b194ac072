package tb;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One block of rows in the device picker's list. A module tells its adapter when its rows change.
 */
public abstract class DevpickerModule {
    protected DevpickerAdapter<?> mAdapter;

    void start(DevpickerAdapter<?> adapter) {
        mAdapter = adapter;
        onStart();
    }

    void stop() {
        onStop();
        mAdapter = null;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    public abstract int getItemCount();

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
