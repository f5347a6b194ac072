/*
 * Retrofit converter that turns a response body into T with Gson. It reads all the bytes and
 * gunzips them if they start with the gzip magic number. It then parses the text as BaseErrorBean,
 * so that a server error code becomes a ServerException, and only after that parses it with the
 * type adapter. The body is closed in every case by the finally block.
 */
package cn.ixtanix.net.retrofit;

import cn.ixtanix.common.app.base.BaseErrorBean;
import cn.ixtanix.common.app.baserx.ServerException;
import cn.ixtanix.net.DMNetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class DamaiGsonResponseConvert<T> implements Converter<ResponseBody, T> {

    private Gson gson;
    private final TypeAdapter<T> adapter;

    DamaiGsonResponseConvert(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String res = null;
            // The whole body is read into memory once, so the gzip check and both parses reuse the
            // same data.
            byte[] ba = value.bytes();
            if (isGzip(ba)) {
                res = new DMNetManager().getContentByString(new GZIPInputStream(new ByteArrayInputStream(ba))).trim();
            } else {
                // Uncompressed bytes are decoded with the platform default charset.
                res = new String(ba);
            }


            BaseErrorBean errorBean = null;
            try {
                errorBean = gson.fromJson(res, BaseErrorBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // Text that is not valid JSON yields null instead of an exception.
                return null;
            }

            // Any body that carries an errorCode is treated as a failure, whatever other fields it
            // holds.
            if (errorBean != null && errorBean.errorCode != null) {
                //返回数据异常
                throw new ServerException(errorBean.errorCode, errorBean.errorMsg);
            }
            //返回基本数据

            T result = null;
            try {
                result = adapter.fromJson(res);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        } finally {
            value.close();
        }
    }

    /*
        检查前两个字节是否为 gzip 魔数，响应可能压缩也可能未压缩
     */
    private boolean isGzip(byte[] bt) {
        try {
            // Joins the first two bytes little-endian: 0x1f then 0x8b gives 0x8b1f, the value of
            // GZIP_MAGIC. A body shorter than two bytes throws here and is treated as not gzipped.
            int ss = ((bt[0] & 0xFF) | ((bt[1] & 0xFF) << 8));
            if (ss == GZIPInputStream.GZIP_MAGIC) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
