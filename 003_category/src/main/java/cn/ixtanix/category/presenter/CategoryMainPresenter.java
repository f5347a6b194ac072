/*
 * Asks the model for the category list and subscribes with an RxSubscriber registered in
 * mRxManage. Each emitted list goes to the view through returnCategory, and errors reach an empty
 * _onError.
 */
package cn.ixtanix.category.presenter;

import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.contract.CategoryMainContract;

import cn.ixtanix.common.app.baserx.RxSubscriber;

import java.util.List;

public class CategoryMainPresenter extends CategoryMainContract.Presenter {
    @Override
    public void getCategoryList(List<Category> mCategoryList) {
        mRxManage.add(mModel.getCategoryList(mCategoryList).subscribe(new RxSubscriber<List<Category>>
                (mContext) {
            @Override
            protected void _onNext(List<Category> categories) {
                mView.returnCategory(categories);
            }

            @Override
            protected void _onError(String code, String message) {
                //暂时不处理错误
            }
        }));
    }
}
