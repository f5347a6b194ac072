/*
 * Converts a raw MTOP response into a typed result. The body bytes are decoded as UTF-8 and read
 * as an envelope. The envelope's data string is then parsed again as JSON and passed to exactly
 * one of two callbacks: onFail with the server's error, or onSuccess with the "result" field
 * converted to the class given to the constructor.
 */
package cn.ixtanix.trade.newtradeorder.ui.orderdetail.helper;

import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.netfit.DMMtopBaseData;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class OrderPayListener<T> extends DMMtopRequestListener<T> {

    /**
     * Kept so onSuccess can turn the "result" field into T.
     */
    private Class<T> clazzT;


    public OrderPayListener(Class<T> clazz) {
        super(clazz);
        clazzT = clazz;
    }

    @Override
    public void onSuccess(int id, MtopResponse response, BaseOutDo baseOutDo, Object o) {

        // When response is null, neither callback runs.
        if (response != null) {

            try {

                String s = new String(response.getBytedata(), "UTF-8");
                // The envelope's data field carries JSON as a string, which is why the body is
                // parsed twice.
                DMMtopBaseData dataInfo = JSON.parseObject(s, DMMtopBaseData.class);
                if (dataInfo != null) {
                    String str = dataInfo.getData();
                    JSONObject jsonObject = JSON.parseObject(str);
                    // A null or empty data string, or one that does not parse into an object,
                    // leads to onFail with an empty code and a parse-error message.
                    if (str != null && !str.equalsIgnoreCase("") && jsonObject != null) {
                        String errorCode = jsonObject.getString("errorCode");
                        String errorMsg=jsonObject.getString("errorMsg");
                        // A non-empty errorCode takes precedence over any result; errorMsg is
                        // passed on even when it is null.
                        if (!TextUtils.isEmpty(errorCode)) {
                            this.onFail(errorCode,errorMsg);
                        } else {
                            if(jsonObject != null){
                                String string = jsonObject.getString("result");
                                // Example: if data is {"result":{...}} and clazzT is X, onSuccess
                                // gets an X built from the inner object.
                                T t = JSON.parseObject(string, clazzT);
                                onSuccess(t);
                            }
                        }
                    } else {
                        this.onFail("", "解析错误");
                    }
                }else{
                    this.onFail("", "解析错误");
                }


            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }


        }


    }
}
