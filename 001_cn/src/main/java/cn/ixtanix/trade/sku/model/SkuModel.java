package cn.ixtanix.trade.sku.model;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.search.bean.FollowDataBean;
import cn.ixtanix.trade.newtradeorder.bean.OrderPrice;
import cn.ixtanix.trade.sku.bean.SkuBean;
import cn.ixtanix.trade.sku.request.DengjiRequest;
import cn.ixtanix.trade.sku.request.SkuRequest;
import cn.ixtanix.trade.sku.request.SuanjiaRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Sends the sku sheet's three calls (the sheet, the registration, the price) and hands each answer
 * to the sheet through a LiveData; a failed call posts null.
 */
public class SkuModel {

    private final Activity mActivity;
    private final MutableLiveData<SkuBean> mSkuBean = new MutableLiveData<>();
    private final MutableLiveData<FollowDataBean> mFollowDataBean = new MutableLiveData<>();
    private final MutableLiveData<OrderPrice> mOrderPrice = new MutableLiveData<>();

    public SkuModel(Activity activity) {
        this.mActivity = activity;
    }

    public LiveData<SkuBean> getSkuBean() {
        return mSkuBean;
    }

    public LiveData<FollowDataBean> getFollowDataBean() {
        return mFollowDataBean;
    }

    public LiveData<OrderPrice> getOrderPrice() {
        return mOrderPrice;
    }

    public void skuRequest(SkuRequest request) {
        request.request(new Poster<SkuBean>(SkuBean.class, mSkuBean) {
            @Override
            protected SkuBean parse(JSONObject data) {
                // The sku sheet comes as data.result.
                return data == null ? null : JSON.parseObject(data.getString("result"), SkuBean.class);
            }
        });
    }

    public void dengjiRequest(DengjiRequest request) {
        request.request(new Poster<>(FollowDataBean.class, mFollowDataBean));
    }

    public void suanjiaRequest(SuanjiaRequest request) {
        request.request(new Poster<>(OrderPrice.class, mOrderPrice));
    }

    private class Poster<T> extends DMMtopRequestListener<T> {
        private final MutableLiveData<T> mTarget;

        Poster(Class<T> clazz, MutableLiveData<T> target) {
            super(clazz);
            mTarget = target;
        }

        @Override
        public void onSuccess(T data) {
            post(data);
        }

        @Override
        public void onFail(String code, String msg) {
            post(null);
        }

        private void post(final T value) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTarget.setValue(value);
                }
            });
        }
    }
}
