/*
 * Defines the category screen contract: the model returns an Observable list of categories, the
 * presenter's getCategoryList drives the request, and the view gets the result through
 * returnCategory.
 */
package cn.ixtanix.category.contract;

import cn.ixtanix.category.bean.Category;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.base.BaseView;

import java.util.List;

import rx.Observable;

public interface CategoryMainContract {
    interface Model extends BaseModel {
        Observable<List<Category>> getCategoryList(List<Category> categoryList);
    }

    interface View extends BaseView {
        void returnCategory(List<Category> categoryList);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCategoryList(List<Category> category);
    }
}
