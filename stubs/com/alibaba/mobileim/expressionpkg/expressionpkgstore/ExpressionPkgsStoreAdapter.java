// Stand-in for the IM SDK's expression store list (com.alibaba.mobileim.expressionpkg, outside
// code): one row a package, its name and download button (ExpressionPkgBtnHandler); the download
// reports ("USER_EXPRESSION_PKGS" local broadcasts) redraw the package's button.
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressionPkgsStoreAdapter extends RecyclerView.Adapter<ExpressionPkgsStoreAdapter.Holder> {
    private final ExpressionPkgsContract.Presenter presenter;
    private final AdapterCallBack callBack;
    private final List<ExpressionPkg> list = new ArrayList<>();
    private final Map<Long, ExpressionPkgBtnHandler> handlers = new HashMap<>();
    private RecyclerView recyclerView;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ExpressionPkgBtnHandler handler = handlers.get(intent.getLongExtra("pkgId", -1));
            if (handler != null) {
                handler.updateActionBtn(intent.getIntExtra("expressionPkgStatus", 2), intent.getIntExtra("progress", -1));
            }
        }
    };

    public ExpressionPkgsStoreAdapter(ExpressionPkgsContract.Presenter presenter, ExpressionPkgsContract.View view, AdapterCallBack callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
        LocalBroadcastManager.getInstance(view.getFragment().getActivity()).registerReceiver(receiver, new IntentFilter("USER_EXPRESSION_PKGS"));
    }

    public void unRegisterBroadcastReceiver(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void setExpressionPkgList(List<ExpressionPkg> pkgs) {
        list.clear();
        addExpressionPkgList(pkgs);
    }

    public void addExpressionPkgList(List<ExpressionPkg> pkgs) {
        if (pkgs != null) {
            list.addAll(pkgs);
        }
        notifyDataSetChanged();
    }

    public int getLastItemPos() {
        return ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(32, 24, 32, 24);
        TextView name = new TextView(parent.getContext());
        name.setTextSize(16);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button button = new Button(parent.getContext());
        row.addView(button);
        return new Holder(row, name, new ExpressionPkgBtnHandler(button, presenter.getAccount(), ExpressionPkgBtnHandler.STORE_STYLE));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ExpressionPkg pkg = list.get(position);
        holder.name.setText(pkg.getName());
        handlers.values().remove(holder.handler);
        holder.handler.setExpressionPkg(pkg);
        handlers.put(pkg.getShopId(), holder.handler);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onItemClick(pkg.getShopId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface AdapterCallBack {
        void onItemClick(long id);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ExpressionPkgBtnHandler handler;

        Holder(View itemView, TextView name, ExpressionPkgBtnHandler handler) {
            super(itemView);
            this.name = name;
            this.handler = handler;
        }
    }
}
