package cn.ixtanix.homepage.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.ixtanix.homepage.component.base.Component;

import com.taobao.android.dinamicx.t;

import java.util.Iterator;
import java.util.List;

import tb.GuessCardItem;
import tb.GuessTitleItem;

/**
 * The featured tab's list (JingxuanFragment) in its two-column staggered grid: the home sections
 * as HomePageAdapter draws them and the guess title across both columns, then the guess cards,
 * one column each.
 */
public class JingxuanAdapter extends HomePageAdapter {

    private static final int TYPE_GUESS_TITLE = 200;
    private static final int TYPE_GUESS_CARD = 201;

    public JingxuanAdapter(Context context, t dinamicXEngine) {
        super(context, dinamicXEngine, null);
    }

    public void setData(List<Component> data) {
        setData(true, false, data);
    }

    /**
     * Appends a page of guess rows. The first page comes with its title row and replaces the guess
     * rows shown before.
     */
    public void addGuessData(String title, List<Component> rows) {
        if (!rows.isEmpty() && rows.get(0) instanceof GuessTitleItem) {
            for (Iterator<Object> it = getDatas().iterator(); it.hasNext(); ) {
                Object row = it.next();
                if (row instanceof GuessTitleItem || row instanceof GuessCardItem) {
                    it.remove();
                }
            }
        }
        getDatas().addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = getDatas().get(position);
        if (row instanceof GuessTitleItem) {
            return TYPE_GUESS_TITLE;
        } else if (row instanceof GuessCardItem) {
            return TYPE_GUESS_CARD;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_GUESS_TITLE || viewType == TYPE_GUESS_CARD) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            holder = new SectionViewHolder(row);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        ViewGroup.LayoutParams source = holder.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams lp = source == null
                ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new StaggeredGridLayoutManager.LayoutParams(source);
        lp.setFullSpan(viewType != TYPE_GUESS_CARD);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = getDatas().get(position);
        if (row instanceof GuessTitleItem) {
            LinearLayout container = (LinearLayout) holder.itemView;
            container.removeAllViews();
            container.addView(title(((GuessTitleItem) row).title));
        } else if (row instanceof GuessCardItem) {
            bindGuessCard((LinearLayout) holder.itemView, ((GuessCardItem) row).data);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
