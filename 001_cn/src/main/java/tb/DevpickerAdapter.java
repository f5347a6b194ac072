package tb;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * The device picker's list: its modules' rows one after the other, each module its own view type.
 * start() and stop() bracket the time the modules follow their data.
 */
public class DevpickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final T mCaller;
    private final List<DevpickerModule> mModules;

    public DevpickerAdapter(T caller, List<DevpickerModule> modules) {
        mCaller = caller;
        mModules = modules;
    }

    public T caller() {
        return mCaller;
    }

    public void start() {
        for (DevpickerModule module : mModules) {
            module.start(this);
        }
        notifyDataSetChanged();
    }

    public void stop() {
        for (DevpickerModule module : mModules) {
            module.stop();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DevpickerModule module : mModules) {
            count += module.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < mModules.size(); i++) {
            int count = mModules.get(i).getItemCount();
            if (position < count) {
                return i;
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mModules.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (DevpickerModule module : mModules) {
            int count = module.getItemCount();
            if (position < count) {
                module.onBindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }
}
