/*
 * Defines the MVP contract for the page that shows discover header items and special-column
 * themes. The Model returns each fetch as an Observable, and the Presenter starts those loads
 * without returning anything. The View receives the parsed header and theme data, plus timer ticks
 * and finishes carried in Intents.
 */
package cn.ixtanix.discover.contract;

import android.content.Intent;

import cn.ixtanix.discover.model.BaseDiscoverItem;
import cn.ixtanix.discover.model.FindThemeModel;
import cn.ixtanix.errorpage.BaseDamaiView;

import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;

import java.util.Map;

import retrofit2.adapter.rxjava.Result;

import rx.Observable;

public interface FindMainContract {

    interface Model extends BaseModel {

        Observable<Result<BaseDiscoverItem>> getHeaderItemData();

        Observable<Result<FindThemeModel>> getFindThemeData(Map<String, String> map);
    }

    interface View extends BaseDamaiView {

        void returnHeaderItemData(BaseDiscoverItem bdiscoverItem);

        void returnThemeData(FindThemeModel mFindThemeModel);

        void onTimerTicking(Intent data);

        void onTimerFinsh(Intent data);

        void addNearAndCalendarShowView();
    }

    /**
     * Typed on this contract's View and Model, so subclasses reach them as mView and mModel
     * through BasePresenter.
     */
    abstract class Presenter extends BasePresenter<FindMainContract.View, FindMainContract.Model> {
        public abstract void getHeaderItemData();

        public abstract void getFindThemeData(Map<String, String> map);

    }
}
