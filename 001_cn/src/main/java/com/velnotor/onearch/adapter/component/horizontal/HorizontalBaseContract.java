/*
 * Contract types for a horizontal list component. The View owns a RecyclerView and its item
 * spacing, the Model adds an extra string map, and the Presenter adds nothing beyond
 * IContract.Presenter.
 */
package com.velnotor.onearch.adapter.component.horizontal;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.youku.arch.v2.IItem;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.IContract;

import java.util.Map;

public interface HorizontalBaseContract {

    interface View<P extends Presenter> extends IContract.View<P> {
        RecyclerView getRecyclerView();

        void setAdapter(VBaseAdapter adapter, Activity activity);

        void resetViewHolder();

        void setItemSpace(int itemSpace);

        int getItemSpace();
    }

    interface Model<D extends IItem> extends IContract.Model<D> {

        Map<String, String> getExtraExtend();
    }

    interface Presenter<M extends Model, D extends IItem> extends IContract.Presenter<M, D> {
    }
}
