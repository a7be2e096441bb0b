package com.zentarel.it.wespocket.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zentarel.it.wespocket.net.rsp.BaseRsp;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 回调工具.
 */
public class ApiClientUtils {

    /**
     * code given when the server sent no business code, or the call failed on the network
     */
    public static final int FAILURE_CODE = -1;

    /**
     * @param <T> BaseRsp 的 data 类型
     */
    public interface EasyListener<T> {
        /**
         * @param success BaseRsp code == 0
         * @param code    BaseRsp code; the HTTP status on an HTTP error; FAILURE_CODE when there is none
         * @param message BaseRsp msg, or the error text
         * @param data    BaseRsp data; null on an HTTP or network failure
         */
        void on(boolean success, int code, String message, T data);
    }

    /**
     * Unwraps BaseRsp for the listener, always on the main thread. Every failure is also shown as a
     * Toast of its message.
     */
    public static <T> Callback<BaseRsp<T>> EasyCallback(Context context, EasyListener<T> listener) {
        return new Callback<BaseRsp<T>>() {
            @Override
            public void onResponse(Call<BaseRsp<T>> call, Response<BaseRsp<T>> response) {
                BaseRsp<T> body = response.body();
                if (!response.isSuccessful() || body == null) {
                    deliver(context, listener, false, response.isSuccessful() ? FAILURE_CODE : response.code(),
                            "HTTP " + response.code() + " " + response.message(), null);
                    return;
                }
                deliver(context, listener, body.isSuccess(), body.getCode() == null ? FAILURE_CODE : body.getCode(),
                        body.getMsg(), body.getData());
            }

            @Override
            public void onFailure(Call<BaseRsp<T>> call, Throwable t) {
                deliver(context, listener, false, FAILURE_CODE, t.getClass().getSimpleName() + ": " + t.getMessage(), null);
            }
        };
    }

    /**
     * 忽略结果 (fire and forget).
     */
    public static <T> Callback<T> IgnoredCallback(Context context) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }

    private static <T> void deliver(Context context, EasyListener<T> listener,
                                    boolean success, int code, String message, T data) {
        Runnable runnable = () -> {
            if (!success && StringUtils.isNotBlank(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            listener.on(success, code, message, data);
        };
        // Retrofit calls back on the main thread only on a real Android runtime
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
