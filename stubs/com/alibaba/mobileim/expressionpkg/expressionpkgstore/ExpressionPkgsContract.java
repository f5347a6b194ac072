// Stand-in for the IM SDK's expression store contract (com.alibaba.mobileim.expressionpkg, outside
// code): what the store page shows and what its presenter does.
package com.alibaba.mobileim.expressionpkg.expressionpkgstore;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.mobileim.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.alibaba.mobileim.lib.presenter.account.Account;

public interface ExpressionPkgsContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showExpressionPkgs(ResponseLoadExpressionPkgs expressionPkgs);

        void dismissProgressBar();

        void showProgressBar(int progress);

        void setLoadingIndicator(boolean active);

        void showLoadingExpressionPkgsError();

        void showNoExpressionPkgs();

        void showNoNetWork();

        RecyclerView.Adapter getAdapter();

        Fragment getFragment();
    }

    interface Presenter {
        void start();

        void loadExpressionPkgs(boolean forceUpdate);

        boolean hasMore();

        int getEmptyImageResId();

        void onItemClick(long shopId);

        void handlerTitleButtonClick();

        void onDestroy();

        Account getAccount();
    }
}
