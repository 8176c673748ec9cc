/*
 * Base for the app's activities. It registers each activity with BaseApplication on create and
 * unregisters it on destroy, stops CallService on every resume, and holds at most one progress
 * dialog. dial chooses between an ordinary phone call and a server-placed call: numbers equal to,
 * or for one operator prefixed by, the stored "dual_access_no" go through dialCall and
 * requestCall. requestCall reads the identity values from PrefUtil, builds a CallRequest and hands
 * the returned id to a CallSession together with the progress dialog shown just before.
 * clearPreferences removes those stored values.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;
import cq.Cysaren.Dual.net.api.call.CallRequest;
import cq.Cysaren.Dual.net.api.call.CallSession;

/**
 * Activity基类，提供启动其他Activity、网络检查、进度框及呼叫等基础方法
 */
public class BaseActivity extends Activity {

    protected String number = "";

    /**
     * Prepended to simple class names in startActivityByName, so "MainActivity" resolves to
     * Cysaren.Dual.Activity.MainActivity.
     */
    private final String accessPrefix = "Cysaren.Dual.Activity.";// 访问根路径
    private ProgressDialog progressDialog = null; // 进度框
    /**
     * Holds the latest session created by requestCall; released in onDestroy.
     */
    private CallSession callSession;

    /**
     * Returns 0 when the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 创建提示框构造器
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @return Builder
     */
    public static AlertDialog.Builder createAlertBuilder(Context context, String title, String content) {
        // title and content must not be null; an empty string leaves that part unset.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (title.length() > 0) {
            builder.setTitle(title);
        }
        if (content.length() > 0) {
            builder.setMessage(content);
        }
        return builder;
    }

    /**
     * 创建带提示文字的输入框
     *
     * @param context Activity上下文
     * @param hint    提示文字
     * @return EditText
     */
    public static EditText createHintEditText(Context context, String hint) {
        EditText editText = new EditText(context);

        editText.setTextSize(16);
        editText.setPadding(12, 12, 12, 12);
        editText.setHint(hint);
        editText.setBackgroundDrawable(null);

        return editText;
    }

    /**
     * Returns 0 for a connected Wi-Fi network and 1 for a connected mobile network. It returns -1
     * when there is no active network, when the network is not connected, when a connected network
     * is of another type, or when the lookup throws.
     */
    private int getNetworkType() {
        int networkType = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                networkType = -1;
            } else {
                if (networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = 0;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkType = 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * A server call needs all three: the "OauSuc" preference equal to 1, a non-empty
     * "dual_area_code", and a network type of 0 or more. Otherwise the number is dialed directly
     * through AppUtil.callPhone.
     */
    private void dialCall(String number){
        boolean authenticated = (PrefUtil.getInt(BaseActivity.this, "OauSuc") == 1);
        String accessNo = PrefUtil.getString(BaseActivity.this, "dual_area_code");
        int networkType = AppUtil.getNetworkType(BaseActivity.this);
        if (authenticated && !TextUtils.isEmpty(accessNo) && networkType >= 0) {
            // The dialog is shown before requestCall so that the field holds it when it is passed
            // to CallSession.
            showProgress("正在发起呼叫...");
            requestCall(number);
        } else {
            AppUtil.callPhone(BaseActivity.this, number);
        }
    }

    private void requestCall(String clientNo) {
        String userId = PrefUtil.getString(BaseActivity.this, "UuId");
        String phone = PrefUtil.getString(BaseActivity.this, "telno");
        String dualNo = PrefUtil.getString(BaseActivity.this, "viddual");

        // An empty clientNo does nothing, and any dialog the caller opened stays up.
        if (clientNo.length() > 0) {

            CallRequest request = new CallRequest(userId, "2", phone, dualNo, clientNo);
            String messageId = AppUtil.getMessageId(BaseActivity.this);
            request.setMessageId(messageId);

            // A null or empty id from build counts as failure: the dialog is closed and a toast
            // shown.
            String callId = request.build();
            if ((callId != null) && (callId.length() > 0)) {
                // Receives the progressDialog field, which is the dialog the caller opened with
                // showProgress.
                callSession = new CallSession(BaseActivity.this, callId, clientNo,
                        PrefUtil.getString(BaseActivity.this, "dual_access_no"), progressDialog);
            } else {
                dismissProgress();
                showToast("请求数据异常！");
            }
        }
    }

    /**
     * 当网络连接失败时提示框
     */
    public final void showConnectFailed() {
        showToast("连接失败，请检查网络！");
    }

    /**
     * 呼叫指定手机号码
     *
     * @param number Address to call
     * @return True if the call can be made, false otherwise
     */
    protected final boolean dial(String number) {
        // Example trace with the operator code "COQ_T" and the access number "100". Dialing "100"
        // goes to dialCall. Dialing "100555" requires "OauSuc" to be 1, or it shows a toast and
        // returns false; with no network it places a plain call and returns true; otherwise it
        // strips the prefix and calls requestCall("555"). Any other number is dialed directly.
        boolean ret = false;

        if (number != null && number.length() > 0) {
            String dualAccessCo = AppUtil.getOperatorCode(PrefUtil.getString(BaseActivity.this, "dual_access_no"));
            if (dualAccessCo != null && dualAccessCo.equals("COQ_T")) {
                if (number.equals(PrefUtil.getString(BaseActivity.this, "dual_access_no"))) {
                    dialCall( number);
                } else if (number.startsWith(PrefUtil.getString(BaseActivity.this, "dual_access_no"))) {
                    if (!(PrefUtil.getInt(BaseActivity.this, "OauSuc") == 1)) {
                        showToast("您还没有验证副号码,请验证后再发起副号拨打！");

                        return false;
                    }
                    if (AppUtil.getNetworkType(BaseActivity.this) < 0) {
                        AppUtil.callPhone(BaseActivity.this, number);
                        return true;
                    }
                    // replaceFirst treats the access number as a regular expression; plain digits
                    // match only themselves.
                    number = number.replaceFirst(PrefUtil.getString(BaseActivity.this, "dual_access_no"), "");

                    showProgress("正在发起呼叫...");
                    requestCall( number);
                } else {
                    AppUtil.callPhone(BaseActivity.this, number);
                }
            } else {
                // For other operators, only an exact match with the access number is routed
                // specially; prefixed numbers are dialed as they are.
                if (number.equals(PrefUtil.getString(BaseActivity.this, "dual_access_no"))) {
                    dialCall( number);
                } else {
                    AppUtil.callPhone(BaseActivity.this, number);
                }
            }
            // true for every non-empty number, even when the server request later fails inside
            // requestCall.
            ret = true;
        } else {
            showToast("被叫号码为空！");
        }
        return ret;
    }

    /**
     * 检查网络是否连接
     *
     * @param prompt True时若网络已断开则提示用户
     * @return True连接正常 False连接异常
     */
    public final boolean checkNetwork(boolean prompt) {
        boolean ret = false;
        try {
            // Uses the private getNetworkType, so a connected network that is neither Wi-Fi nor
            // mobile counts as disconnected.
            if (getNetworkType() == -1) {
                if (prompt) {
                    showToast("网络已断开，请连接网络!");
                }
            } else {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 获取接入码
     * @return Access number
     */
    public final String getAccessNo() {
        return PrefUtil.getString(BaseActivity.this, "dual_access_no");
    }

    /**
     * 显示Toast消息
     *
     * @param text toast内容
     */
    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动Activity
     *
     * @param clazzName Class Name
     */
    public final void startActivityByName(String clazzName) {
        try {
            // A failure such as an unknown class name is printed and otherwise ignored.
            Intent intent = new Intent(BaseActivity.this, Class.forName(accessPrefix + clazzName));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭进度对话框
     *
     * @return False已关闭进度框 True无需关闭或关闭失败
     */
    protected final boolean dismissProgress() {
        // The return value is inverted from what its name suggests: false means a dialog was
        // closed, and true means there was none or dismiss threw.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 显示进度对话框
     *
     * @param msg 对话框提示信息
     */
    protected final ProgressDialog showProgress(String msg) {
        // This local shadows the field; it is returned as null when creation fails.
        ProgressDialog progressDialog = null;
        try {
            // Closing any current dialog first keeps the single field as the only open progress
            // dialog.
            dismissProgress();

            this.progressDialog = new ProgressDialog(BaseActivity.this);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setMessage(msg);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setIndeterminate(false);
            // The back key can close it, but a touch outside cannot.
            this.progressDialog.setCancelable(true);
            this.progressDialog.show();

            progressDialog = this.progressDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * 清除SharePreferences
     */
    protected final void clearPreferences() {
        // Removes the verification, identity and dual_* keys, including "preference_wct_url",
        // which BaseApplication writes again at each startup.
        try {
            PrefUtil.remove(BaseActivity.this, "telno");
            PrefUtil.remove(BaseActivity.this, "UuId");
            PrefUtil.remove(BaseActivity.this, "DualState");
            PrefUtil.remove(BaseActivity.this, "regtime");
            PrefUtil.remove(BaseActivity.this, "viddual");
            PrefUtil.remove(BaseActivity.this, "usertype");
            PrefUtil.remove(BaseActivity.this, "OauSuc");
            PrefUtil.remove(BaseActivity.this, "dual_access_no");
            PrefUtil.remove(BaseActivity.this, "dual_call_in");
            PrefUtil.remove(BaseActivity.this, "dual_msg_out");
            PrefUtil.remove(BaseActivity.this, "dual_msg_in");
            PrefUtil.remove(BaseActivity.this, "dual_vid_out");
            PrefUtil.remove(BaseActivity.this, "dual_vid_in");
            PrefUtil.remove(BaseActivity.this, "dual_area_name");
            PrefUtil.remove(BaseActivity.this, "dual_area_code");
            PrefUtil.remove(BaseActivity.this, "refreshCnt");
            PrefUtil.remove(BaseActivity.this, "deviceinfo");
            PrefUtil.remove(BaseActivity.this, "dual_gateway_sno");
            PrefUtil.remove(BaseActivity.this, "preference_wct_url");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().registerActivity(this);
    }

    // 通话后回到本应用时关闭通话悬浮窗
    @Override
    protected void onResume() {
        super.onResume();
        // Stops the call overlay whenever any activity of the app comes to the front.
        stopService(new Intent(this, CallService.class));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterActivity also calls finish on this activity, which is already being destroyed.
        BaseApplication.getInstance().unregisterActivity(this);

        if (callSession != null) {
            callSession.release();
        }
    }

}
