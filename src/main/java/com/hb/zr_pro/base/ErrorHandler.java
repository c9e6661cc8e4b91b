/*
 * Turns failures into toasts. handleHttpError maps a status code and sends 401 to the login
 * screen; handleError chooses a string resource by exception type. Both rely on the
 * application-wide ProjectApplication.context, so no activity is needed.
 */
package com.hb.zr_pro.base;

import android.content.Intent;
import android.text.TextUtils;

import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.ui.user.LoginActivity;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHandler {
    /**
     * 401 shows the login-expired text and starts LoginActivity. NEW_TASK is required when
     * starting from an application context, and CLEAR_TOP drops activities above an existing login
     * screen. Any other code only shows msg, and a null or empty msg shows nothing.
     */
    public static void handleHttpError(int code, String msg) {
        switch (code) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_login_expire));
                Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProjectApplication.context.startActivity(intent);
                break;
            default:
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
                break;
        }
    }

    public static void handleError(Throwable ex) {
        // Null is ignored; otherwise the stack trace is printed before the toast.
        if (ex == null) {
            return;
        }
        ex.printStackTrace();
        // The checks are first-match, so StringIndexOutOfBoundsException, a subclass of
        // IndexOutOfBoundsException, is excluded from that branch to reach its own text further
        // down. A 401 HttpException only shows the not-logged-in text here, with no redirect.
        if(ex instanceof Error) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_error));
        } else if (ex instanceof HttpException) {
            int code = ((HttpException) ex).code();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_no_login));
            } else {
                ToastUtils.showToast(ex.getMessage());
            }
        } else if(ex instanceof NumberFormatException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_number_format));
        } else if(ex instanceof IndexOutOfBoundsException && !(ex instanceof StringIndexOutOfBoundsException)) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_index_out_of));
        } else if(ex instanceof NullPointerException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_null_point));
        } else if(ex instanceof TimeoutException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_time_out));
        } else if(ex instanceof ConnectException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_connect));
        } else if(ex instanceof SocketTimeoutException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_time_out));
        } else if(ex instanceof SecurityException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_security));
        }  else if(ex instanceof UnsupportedOperationException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_unsupported_operation));
        } else if(ex instanceof StringIndexOutOfBoundsException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_string_index_out_of));
        } else if(ex instanceof UnknownHostException) {
            ToastUtils.showToast(ProjectApplication.context.getResources().getString(R.string.str_ex_unknown_host));
        } else {
            ToastUtils.showToast(ex.getMessage());
        }
    }
}
