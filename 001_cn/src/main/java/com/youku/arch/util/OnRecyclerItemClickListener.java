/*
 * Turns RecyclerView touch events into gestures by feeding every intercepted and delivered event
 * to one GestureDetectorCompat built in the constructor. The detector's listener is an
 * ItemTouchHelperGestureListener given the recycler view and this instance, and subclasses
 * implement onItemClick to receive a ViewHolder. The constructor does not register this listener
 * on the recycler view; that is left to the caller.
 */
package com.youku.arch.util;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener{

    private static transient IpChange $ipChange;

    private RecyclerView mRecyclerView;

    private GestureDetectorCompat mGestureDetectorCompat;

    public OnRecyclerItemClickListener(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
        // The detector takes the recycler view's context, so a null recyclerView throws here.
        mGestureDetectorCompat = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener(recyclerView, this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        IpChange ipChange = OnRecyclerItemClickListener.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46058")) {
            return (Boolean) ipChange.ipc$dispatch("46058", new Object[]{this, rv, e});
        }
        // Returning the detector's result means that once it reports an event consumed,
        // RecyclerView sends the rest of that gesture to onTouchEvent instead of to its children.
        return mGestureDetectorCompat.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        IpChange ipChange = OnRecyclerItemClickListener.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46064")) {
            ipChange.ipc$dispatch("46064", new Object[]{this, rv, e});
            return;
        }
        // Later events of an intercepted gesture reach the same detector, keeping its view of the
        // gesture continuous.
        mGestureDetectorCompat.onTouchEvent(e);
    }

    /**
     * Subclass hook that receives the ViewHolder of a clicked item.
     */
    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        IpChange ipChange = OnRecyclerItemClickListener.$ipChange;
        if (AndroidInstantRuntime.support(ipChange, "46111")) {
            ipChange.ipc$dispatch("46111", new Object[]{this, disallowIntercept});
        }
    }


}
