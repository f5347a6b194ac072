/*
 * Binds the category screen's parts together: the Presenter is typed to this View and Model, so a
 * presenter can only serve views that accept every callback below. The View gets category types,
 * project lists, errors and date, city, sort and label changes through these methods.
 */
package cn.ixtanix.category.contract;

import cn.ixtanix.category.bean.CategoryList;
import cn.ixtanix.category.bean.CategoryProjectBean;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.bean.DateInfo;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.errorpage.BaseDamaiView;

import java.util.List;

public interface CategoryContract {

    /**
     * Adds nothing beyond BaseModel.
     */
    interface Model extends BaseModel {
    }

    interface View extends BaseDamaiView {

        void returnCategoryType(List<CategoryTypeBean> list);

        /**
         * Overloaded with the CategoryList version below; implementers must handle both result
         * shapes.
         */
        void returnProjectList(CategoryProjectBean categoryProjectBean);

        void returnProjectError(String errorNeedCode, String returnErrorMsg, String returnErrorJson);

        void onDateSelect(DateInfo dateInfo);

        void returnProjectList(CategoryList categoryList);

        /**
         * Receives only a total count.
         */
        void onDateEmpty(int total);

        void cityChanged(String cityId);

        void sortTypeChanged();

        void labelChanged(String label);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The only request this contract declares for subclasses to implement.
         */
        abstract public void getCategoryTypeRequest();
    }

}
