/*
 * Supplies page data by reading a bundled raw JSON resource and handing it to an OnBizListener
 * after a one-second delay. Each of the three load methods posts a Runnable through a Handler
 * created on the calling thread. That Runnable reads its resource through getMockRaw and parses it
 * as DMMtopBaseData. It then parses the inner data string as BaseResponse and passes the result to
 * onSuccess. The methods differ only in which raw resource they read.
 */
package cn.ixtanix.dramachannel.model;

import android.os.Handler;

import cn.ixtanix.common.AppContextHolder;
import cn.ixtanix.common.net.mtop.netfit.DMMtopBaseData;
import cn.ixtanix.commonbusiness.R;
import cn.ixtanix.tetris.core.mtop.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DramaChannelModel {
    private static transient IpChange $ipChange;
    public void load(final OnBizListener listener) {
        if(AndroidInstantRuntime.support($ipChange,"7138")) {
            $ipChange.ipc$dispatch("7138",new Object[]{this,listener});
            return;
        }

        // new Handler() binds to the calling thread's Looper, so the caller needs a thread with
        // one, such as the main thread. The callback runs on that same thread about 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            private static transient IpChange $ipChange;

            @Override
            public void run() {
                if (AndroidInstantRuntime.support($ipChange,"7454")){
                    $ipChange.ipc$dispatch("7454",new Object[]{this});
                    return;
                }

                String json = getMock3();
                DMMtopBaseData response = JSON.parseObject(json, DMMtopBaseData.class);
                // The envelope carries its payload as a JSON string, hence the second parse into
                // BaseResponse.
                String data = response.getData();
                BaseResponse baseResponse = JSON.parseObject(data, BaseResponse.class);

                listener.onSuccess(baseResponse);
            }
        }, 1000);
    }

    /**
     * Same flow as load, but it reads the resource returned by getMock.
     */
    public void loadProject(final OnBizListener listener) {
        if(AndroidInstantRuntime.support($ipChange,"7145")) {
            $ipChange.ipc$dispatch("7145",new Object[]{this,listener});
            return;
        }

        new Handler().postDelayed(new Runnable() {
            private static transient IpChange $ipChange;

            @Override
            public void run() {
                if (AndroidInstantRuntime.support($ipChange,"7403")){
                    $ipChange.ipc$dispatch("7403",new Object[]{this});
                    return;
                }

                String json = getMock();
                DMMtopBaseData response = JSON.parseObject(json, DMMtopBaseData.class);
                String data = response.getData();
                BaseResponse baseResponse = JSON.parseObject(data, BaseResponse.class);

                listener.onSuccess(baseResponse);
            }
        }, 1000);
    }

    /**
     * Same flow again, with the mock_daxijiangshou_2jiye resource passed straight to getMockRaw.
     */
    public void loadDaXiJiangShow(final OnBizListener listener) {
        if(AndroidInstantRuntime.support($ipChange,"7183")) {
            $ipChange.ipc$dispatch("7183",new Object[]{this,listener});
            return;
        }

        new Handler().postDelayed(new Runnable() {
            private static transient IpChange $ipChange;

            @Override
            public void run() {
                if (AndroidInstantRuntime.support($ipChange,"7314")){
                    $ipChange.ipc$dispatch("7314",new Object[]{this});
                    return;
                }

                String json = getMockRaw(R.raw.mock_daxijiangshou_2jiye);
                DMMtopBaseData response = JSON.parseObject(json, DMMtopBaseData.class);
                String data = response.getData();
                BaseResponse baseResponse = JSON.parseObject(data, BaseResponse.class);

                listener.onSuccess(baseResponse);
            }
        }, 1000);
    }

    private String getMock() {
        if (AndroidInstantRuntime.support($ipChange,"7216")){
            return (String) $ipChange.ipc$dispatch("7216",new Object[]{this});
        }

        return getMockRaw(R.raw.mock_pindaoye_loadmore);
    }

    private String getMock3() {
        if (AndroidInstantRuntime.support($ipChange,"7242")){
            return (String) $ipChange.ipc$dispatch("7242",new Object[]{this});
        }

        return getMockRaw(R.raw.mock_pindaoye);
    }

    /**
     * Reads a raw resource fully into memory through the application context and returns it as
     * text decoded with the platform default charset. If opening or reading fails, the exception
     * is only printed and null is returned.
     */
    private String getMockRaw(int rawId) {
        if (AndroidInstantRuntime.support($ipChange,"7249")){
            return (String) $ipChange.ipc$dispatch("7249",new Object[]{this,rawId});
        }

        String json = null;
        // try-with-resources closes the stream whether or not the read succeeds.
        try (InputStream is = AppContextHolder.getContext().getResources().openRawResource(rawId)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int ch = 0;
            // Copies up to 1024 bytes per pass until read returns -1. Example: a 2500-byte
            // resource takes three passes of 1024, 1024 and 452 bytes.
            while ((ch = is.read(buffer, 0, buffer.length)) != -1) {
                bytes.write(buffer, 0, ch);
            }

            byte[] buffers = bytes.toByteArray();
            json = new String(buffers);
        }catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }


    public interface OnBizListener {

        void onFail(String errorCode,String errorMessage);

        void onSuccess(BaseResponse baseResponse);

    }
}
