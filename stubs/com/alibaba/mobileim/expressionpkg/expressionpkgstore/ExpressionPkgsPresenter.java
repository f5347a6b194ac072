// Stand-in for the IM SDK's expression store presenter (com.alibaba.mobileim.expressionpkg,
// outside code): loads the store's pages from the IM server (the backend stand-in's
// /im/expression_pkgs) in the background and hands each to the page. The SDK's package detail and
// settings pages are not here, so a row or the settings button opens nothing.
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.os.Handler;
import android.os.Looper;

import cn.ixtanix.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.expressionpkg.base.domain.model.ExpressionPkg;
import com.alibaba.mobileim.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.alibaba.mobileim.lib.presenter.account.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExpressionPkgsPresenter implements ExpressionPkgsContract.Presenter {
    private static final int PAGE_SIZE = 20;
    private final ExpressionPkgsContract.View view;
    private final Account account;
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int loadedPages;
    private volatile boolean hasMore = true;

    public ExpressionPkgsPresenter(ExpressionPkgsContract.View view, Account account) {
        this.view = view;
        this.account = account;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadExpressionPkgs(boolean forceUpdate) {
        io.execute(new Runnable() {
            @Override
            public void run() {
                if (!hasMore) {
                    post(new ResponseLoadExpressionPkgs(false, null));
                    return;
                }
                JSONObject answer = IMServer.call("/im/expression_pkgs", "page", String.valueOf(loadedPages + 1), "pageSize", String.valueOf(PAGE_SIZE));
                final JSONArray rows = answer.getJSONArray("list");
                if (rows == null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showNoNetWork();
                        }
                    });
                    return;
                }
                loadedPages++;
                hasMore = answer.getBooleanValue("hasMore");
                List<ExpressionPkg> list = new ArrayList<>();
                for (int i = 0; i < rows.size(); i++) {
                    ExpressionPkg pkg = new ExpressionPkg();
                    pkg.setShopId(rows.getJSONObject(i).getLongValue("shopId"));
                    pkg.setName(rows.getJSONObject(i).getString("name"));
                    pkg.setLogoUrl(rows.getJSONObject(i).getString("logoUrl"));
                    list.add(pkg);
                }
                post(new ResponseLoadExpressionPkgs(true, list));
            }
        });
    }

    private void post(final ResponseLoadExpressionPkgs response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                view.showExpressionPkgs(response);
            }
        });
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public int getEmptyImageResId() {
        return R.drawable.custom_expression_logo;
    }

    @Override
    public void onItemClick(long shopId) {
    }

    @Override
    public void handlerTitleButtonClick() {
    }

    @Override
    public void onDestroy() {
        io.shutdown();
    }

    @Override
    public Account getAccount() {
        return account;
    }
}
