/*
 * Subscriber that turns an MtopResponse into a parsed T, or into an error code and message for
 * _onError. The answer is JSON whose data.result field is itself a JSON string. That string is
 * first checked for an errorCode, and only then parsed into clazz and passed to _onNext. onNext
 * and onError are final, so subclasses implement _onNext and may override _onError, which by
 * default hands the code, message and last API name to the shared ERROR handler.
 */
package cn.ixtanix.common.net.mtop;

import android.content.Context;
import android.text.TextUtils;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseErrorBean;
import cn.ixtanix.common.app.baserx.ERROR;
import com.ralberel.utils.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import rx.Subscriber;

public abstract class RxMtopSubscriber<T> extends Subscriber<MtopResponse> {
    private Context mContext;

    private Class<T> clazz;

    private String apiName;

    public RxMtopSubscriber(Context context, Class<T> clz) {
        mContext = context;
        clazz = clz;
    }

    @Override
    public final void onNext(MtopResponse response) {
        // Stored first so that every _onError call from this answer reports its API name. onError
        // does not update it.
        apiName = response.getApi();
        // The connectivity check runs before the response status, so an offline device reports
        // 1002 even for a successful answer.
        if (!NetWorkUtil.isNetConnected(mContext)) {
            _onError("1002", mContext.getString(R.string.no_net));
        } else if (response.isApiSuccess()) {
            try {
                String responseJson = new String(response.getBytedata(), "UTF-8");
                BaseMtopResponseData baseResponse = JSON.parseObject(responseJson, BaseMtopResponseData.class);
                // If data is missing, getData returns null and this line throws. The catch below
                // then sends it through onError as the generic 1000 error.
                String result = baseResponse.getData().getResult();
                if (TextUtils.isEmpty(result)) {
                    _onError("1000", "出错啦,请重试：返回的JSON数据DATA为空");
                } else {
                    BaseErrorBean errorBean = JSON.parseObject(result, BaseErrorBean.class);
                    // Any non-null errorCode inside the result counts as a failure, even though
                    // the API itself succeeded.
                    if (errorBean.errorCode != null) {
                        _onError(errorBean.errorCode, errorBean.errorMsg);
                    } else {
                        T baseOutDo = JSON.parseObject(result, clazz);
                        _onNext(baseOutDo);
                    }
                }
            } catch (Throwable throwable) {
                onError(throwable);
            }


        } else {
            _onError(response.getRetCode() + "", Util.getErrorMsg(response));
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Every throwable becomes the same 1000 code and message. The original cause appears only
        // in the printed stack trace.
        e.printStackTrace();
        _onError("1000", "出错啦,请重试.");
    }

    protected void _onError(String errorCode, String errorMsg) {
        ERROR.instance().dealError(mContext, apiName, errorCode, errorMsg);
    }

    protected abstract void _onNext(T t);

    public static class BaseMtopResponseData extends BaseOutDo {

        private ResultData data;

        public void setData(ResultData data) {
            this.data = data;
        }

        @Override
        public ResultData getData() {
            return data;
        }

    }


    public static class ResultData implements Serializable{
        public String result;

        public void setResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

    }

}
