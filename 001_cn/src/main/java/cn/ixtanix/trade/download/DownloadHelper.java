package cn.ixtanix.trade.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import anetwork.channel.Response;

import cn.ixtanix.net.okhttp.OkHttpUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads a file on a worker thread: its bytes go to the listener's callSubThread there, and the
 * result (or the failure, or the rate limit answer) to the listener on the main thread. The future
 * cancels the download.
 */
public class DownloadHelper {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Future<Response> download(Context context, final String url, final OnDownLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        return EXECUTOR.submit(new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                final int code;
                final byte[] body;
                try {
                    okhttp3.Response response = OkHttpUtils.get().url(url).build().buildCall(null).execute();
                    code = response.code();
                    body = response.body() != null ? response.body().bytes() : new byte[0];
                    response.close();
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(-1, e.getMessage());
                        }
                    });
                    return new Result(-1, null, e.getMessage());
                }
                Result result = new Result(code, body, null);
                if (code == OkHttpUtils.NET_LIMIT_CODE) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLimit();
                        }
                    });
                } else if (code != 200) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(code, "HTTP " + code);
                        }
                    });
                } else {
                    try {
                        final Object parsed = listener.callSubThread(body);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(parsed);
                            }
                        });
                    } catch (final Exception e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFail(code, e.getMessage());
                            }
                        });
                    }
                }
                return result;
            }
        });
    }

    private static class Result implements Response {
        private final int code;
        private final byte[] body;
        private final String desc;

        Result(int code, byte[] body, String desc) {
            this.code = code;
            this.body = body;
            this.desc = desc;
        }

        @Override
        public int getStatusCode() {
            return code;
        }

        @Override
        public byte[] getBytedata() {
            return body;
        }

        @Override
        public String getDesc() {
            return desc;
        }
    }
}
