package cn.ixtanix.user.userprofile;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import cn.ixtanix.common.net.mtop.netfit.DMBaseMtopRequest;
import cn.ixtanix.mine.userprofile.LiveDataResponse;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Sends a request and hands its answer to the caller as LiveData. The answer is the whole mtop
 * envelope parsed into the response class that stands beside the request (XxxRequest gives
 * XxxResponse); a failed call posts that class with only errorCode and errorMsg set.
 */
public class UserProfileRepository {

    private final Context mContext;

    public UserProfileRepository(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends LiveDataResponse> MutableLiveData<T> requestLiveData(DMBaseMtopRequest request) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        final Class<T> responseClass = (Class<T>) responseClassOf(request);
        request.request(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object context) {
                T result;
                try {
                    result = JSON.parseObject(new String(response.getBytedata(), "UTF-8"), responseClass);
                } catch (Exception e) {
                    result = null;
                }
                if (result == null) {
                    liveData.postValue(failure(responseClass, response.getRetCode(), response.getRetMsg()));
                } else {
                    liveData.postValue(result);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                liveData.postValue(failure(responseClass, response == null ? "" : response.getRetCode(),
                        response == null ? "" : response.getRetMsg()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                onError(requestType, response, context);
            }
        });
        return liveData;
    }

    private static Class<?> responseClassOf(DMBaseMtopRequest request) {
        String name = request.getClass().getName();
        if (name.endsWith("Request")) {
            try {
                return Class.forName(name.substring(0, name.length() - "Request".length()) + "Response");
            } catch (ClassNotFoundException e) {
                // falls through to the bare response
            }
        }
        return LiveDataResponse.class;
    }

    @SuppressWarnings("unchecked")
    private static <T extends LiveDataResponse> T failure(Class<T> responseClass, String code, String msg) {
        LiveDataResponse response;
        try {
            response = responseClass.newInstance();
        } catch (Exception e) {
            response = LiveDataResponse.instance();
        }
        response.errorCode = code;
        response.errorMsg = msg;
        return (T) response;
    }
}
