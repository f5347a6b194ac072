package tb;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The device picker's bottom block: no rows of its own here.
 */
public class DevpickerBottomModule extends DevpickerModule {
    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        throw new IllegalStateException("no rows");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
