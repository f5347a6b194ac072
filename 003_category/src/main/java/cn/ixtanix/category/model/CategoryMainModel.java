/*
 * Builds the category list from two resource arrays, one of names and one of ids, paired by index,
 * and emits it through an Observable whose work runs each time it is subscribed. The caller's list
 * is cleared and refilled in place, so the emitted list is the same object that was passed in.
 */
package cn.ixtanix.category.model;

import android.app.Application;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.category.R;
import cn.ixtanix.category.bean.Category;
import cn.ixtanix.category.contract.CategoryMainContract;
import cn.ixtanix.util.TextFormatUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description: 分类首页model(由资源数组生成分类数据)
 */
public class CategoryMainModel implements CategoryMainContract.Model {

    @Override
    public Observable<List<Category>> getCategoryList(List<Category> mCategoryList) {

        return Observable.create(new Observable.OnSubscribe<List<Category>>() {
            @Override
            public void call(Subscriber<? super List<Category>> subscriber) {
                // A null list, or arrays of unequal length, skips the emit, so the subscriber
                // receives no value at all.
                if (mCategoryList != null) {
                    Application context = DamaiApplication.getInstance();
                    String[] categoryNames = TextFormatUtil.getTextArray(context, R.array.type_title);
                    int[] categoryIds = TextFormatUtil.getIntArray(context, R.array.type_id);
                    if (categoryIds.length == categoryNames.length) {

                        mCategoryList.clear();
                        Category category;
                        // Index i pairs the i-th id with the i-th name, so three ids and three
                        // names yield three Category objects in resource order.
                        for (int i = 0; i < categoryIds.length; i++) {
                            category = new Category();
                            category.CategoryID = categoryIds[i];
                            category.CategoryName = categoryNames[i];
                            mCategoryList.add(category);
                        }

                        subscriber.onNext(mCategoryList);
                    }
                }
            }
        });
    }
}
