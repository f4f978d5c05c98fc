/*
 * A single SDK manager that a game calls for login, user info, payment, role reporting, the
 * floating window and offline control. init must run first: it builds the one instance, which
 * starts MaiyAppService and registers with EventBus, then opens the database and records the first
 * Activity. A "xintiao" string event reads member info and either forces the player offline, shows
 * a reminder, or starts a Timer heartbeat that reports behavior "1" on the UI thread. The
 * heartbeat's results can show the same offline dialog. recycle and cencel stop the heartbeat,
 * clear stored data and stop the service. Most public calls first check DataUtil.isLogin.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.DataBase.DBHelper;
import com.dradevel.sdk.milusdk.bean.GetGameInfo;
import com.dradevel.sdk.milusdk.bean.MemberInfo;
import com.dradevel.sdk.milusdk.bean.ObjectBean;
import com.dradevel.sdk.milusdk.bean.ReportBean;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnPaymentListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;
import com.dradevel.sdk.milusdk.interfaces.OnUserInfoListener;
import com.dradevel.sdk.milusdk.interfaces.PayStatusErrorMsg;
import com.dradevel.sdk.milusdk.interfaces.PayStatusListener;
import com.dradevel.sdk.milusdk.interfaces.ReportedDataCallback;
import com.dradevel.sdk.milusdk.interfaces.UserInfoErrorMsg;
import com.dradevel.sdk.milusdk.net.Api;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.net.DisplayUtil;
import com.dradevel.sdk.milusdk.ui.activity.ChooseTrumpetActivity;
import com.dradevel.sdk.milusdk.ui.activity.LoginViewActivity;
import com.dradevel.sdk.milusdk.ui.activity.PayWebActivity;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.GeneralCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.MemberInfoCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportBehaviorCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.ReportCallBack;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.UserInfoCallBack;
import com.dradevel.sdk.milusdk.util.Constants;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.HelperControl;
import com.dradevel.sdk.milusdk.widget.SpUtil;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its state lives partly in static fields, so every caller shares one context, Activity, database
 * and heartbeat count.
 */
public class MaiySDKManager {

    /**
     * Assigned only inside init and never reset here, so getInstance returns null until init has
     * run.
     */
    private static MaiySDKManager instance;
    /**
     * The Activity from the first init call. It is used for login checks, toasts, the login screen
     * and stopping the service, and SpeedGame casts it back to Activity.
     */
    private static Context acontext;
    /**
     * Opened writable once, on the first init, from the helper below.
     */
    private static SQLiteDatabase mDatabase;
    private static DBHelper mHelper;
    /**
     * A non-null task means a heartbeat is scheduled on timer. cencel cancels the timer and clears
     * the task.
     */
    private TimerTask task;
    private Timer timer;
    /**
     * Shared by every getUserinfo call and overwritten with each error before it is passed to the
     * listener.
     */
    private UserInfoErrorMsg userInfoErrorMsg;
    /**
     * Starts MaiyAppService and registers for EventBus delivery so onEventMainThread receives
     * posted strings. A registration exception is swallowed, so construction still finishes.
     */
    private MaiySDKManager(Context context) {
        acontext = context;
        MaiyAppService.startService(context);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

    }

    /**
     * Only the first call builds the instance and database and sets activity. Later calls, even
     * with another Activity, only re-init SharedPreferences and repeat the layout check.
     */
    public static void init(final Activity ctx){
        if (instance == null) {
            instance = new MaiySDKManager(ctx);
            mHelper = new DBHelper(ctx);
            mDatabase = mHelper.getWritableDatabase();

            Api.init(ctx);
            activity = ctx;
        }
        SpUtil.initSharedPreferences(ctx);

        // showOfflineDialog inflates this layout, so a zero id (the resource is not in the app) is
        // reported with a toast up front.
        if(ResourceUtil.getLayoutId(activity, "dialog_offline") == 0) {
            Toast.makeText(acontext, "缺少“dialog_offline.xml”文件", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Init failures arrive in onFailed, and any thrown exception is printed. Either way the
     * failure is only logged, so callers get no result.
     */
    public void SpeedGame(){
        Log.e("asdasd","走？");
        try {
            GameHelper.getInstance().init((Activity) acontext,true, "0", new InitCallback() {
                @Override
                public void onSuccess() {
                    Log.e("asdasd","加载成功");
                }

                @Override
                public void onFailed() {
                    Log.e("asdasd","加载失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The argument is ignored, and the result is null before init has been called.
     */
    public static MaiySDKManager getInstance(final Context ctx) {

        return instance;
    }

    /**
     * The first Activity given to init. Dialogs, runOnUiThread and DataRequestUtil use it as their
     * host.
     */
    static Activity activity;
    /**
     * Counts heartbeat ticks across logins and is only logged. cencel does not reset it.
     */
    static int count = 0;

    /**
     * With isOfflines "0" the button closes every activity in the task and exits the process. Any
     * other value only closes the dialog. The dialog cannot be cancelled, so Back cannot skip
     * either choice.
     */
    final void showOfflineDialog(final String titles, final String isOfflines) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, ResourceUtil.getStyleId(activity, "Dialog"));
        final AlertDialog dialog = builder.create();

        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom view.
        dialog.show();
        View view = View.inflate(activity, ResourceUtil.getLayoutId(activity, "dialog_offline"), null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.setCancelable(false);
//设置对话框大小
        dialog.getWindow().setLayout(DisplayUtil.dip2px(activity, 310), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tv_titles = (TextView) view.findViewById(ResourceUtil.getId(activity, "tv_titles"));
        TextView btnConfirm = (TextView) view.findViewById(ResourceUtil.getId(activity, "btnConfirm"));//button控件
        tv_titles.setText(titles);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callers in this class pass only the literals "0" and "1".
                if(isOfflines.equals("0")){
                    activity.finishAffinity();
                    System.exit(0);
                }else{
                    dialog.cancel();
                }
            }
        });

    }
    TextView tv_test;

    /**
     * Starts the heartbeat at most once per login. While task is non-null, later calls do nothing;
     * recycle and cencel stop it, so the next login starts it with its own uploadActiveTime.
     */
    private void startHeartbeat(final String bt) {
        if (task == null) {
            task = new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's background thread.
                    count++;

                    Log.e("MainActivity", count + "");

                    // Reporting can show a dialog, so the work moves to the UI thread of the
                    // stored activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getReportBehavior(bt);
                        }
                    });
                }
            };
            // A cancelled Timer cannot be scheduled again, so each start creates a fresh one.
            timer = new Timer();

            // 每隔 uploadActiveTime 秒上报一次心跳
            timer.schedule(task, 100, Constants.uploadActiveTime * 1000);
        }
    }


    /**
     * EventBus calls this on the main thread for every posted String, and only "xintiao" is
     * handled. A forced offline (IsOfflineNow 1) shows the exit dialog and skips the heartbeat.
     * Otherwise an optional reminder comes first, then a heartbeat if IsStartHb is 1.
     */
    public void onEventMainThread(String event) {
        if ("xintiao".equals(event)) {

            if (DataUtil.getMemberInfo(activity).getIsOfflineNow() == 1) {
                //1.  立即下线
                Log.e("asasdasda","立即下线");
                showOfflineDialog(DataUtil.getMemberInfo(activity).getOfflineTips(), "0");
            } else {
                Log.e("asasdasda","不立即下线");
                //初始化是否不提醒下线
                if (DataUtil.getMemberInfo(activity).getIsRemindOffline() == 1) {
                    //2.  提醒下线
                    Log.e("asasdasda","提醒下线===="+DataUtil.getMemberInfo(activity).getOfflineTips());
                    showOfflineDialog(DataUtil.getMemberInfo(activity).getOfflineTips(), "1");
                } else {
                    //3. 不提醒下线
                    Log.e("asasdasda","不提醒下线");
                }
                //判断是否开启心跳检测 (IsHb:1 开启心跳检测 0 不开启)
                if (DataUtil.getMemberInfo(activity).getIsStartHb() == 1) {
                    //是否开启心跳检测
                    Constants.uploadActiveTime = DataUtil.getMemberInfo(activity).getUploadActiveTime();
                    // The period was copied from member info just above. If a heartbeat is already
                    // running, startHeartbeat returns and the new period is not applied.
                    startHeartbeat("1");
                    Log.e("asasdasda", "开启心跳检测");
                } else {
                    Log.e("asasdasda", "不开启心跳检测");
                }
            }

        }
    }

    /**
     * Called by each heartbeat tick with bt "1". The reply decides offline handling in the same
     * order as onEventMainThread, except that here isOfflineNow is a string compared with "1".
     */
    final void getReportBehavior(final String bt) {

        DataRequestUtil.getInstance(activity).getReportBehavior(bt, new ReportBehaviorCallBack() {
            @Override
            public void getCallBack(ReportBean reportBean) {
                Log.e("asasdasda", "会提醒下线吗？" + reportBean.getIsRemindOffline());
                try {
                    // Only a status of "0" is acted on, so other statuses bring up no dialog.
                    // Exceptions are printed.
                    if ("0".equals(reportBean.getStatus())) {
                        if ("1".equals(reportBean.getIsOfflineNow())) {
                            //1.  立即下线
                            Log.e("asasdasda", "1111立即下线");
                            showOfflineDialog(reportBean.getOfflineTips(), "0");
                        } else {
                            if (reportBean.getIsRemindOffline() == 1) {
                                //2 是否提醒下线
                                Log.e("asasdasda", "1111提醒下线"+reportBean.getIsRemindOffline());
                                showOfflineDialog(reportBean.getOfflineTips(), "1");

                            } else {
                                //3. 不提醒下线
                                Log.e("asasdasda", "1111不提醒下线");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 显示登录界面
     */
    public void showLogin(Context context, OnLoginListener loginListener) {

        // Both listeners are static, so a later showLogin call replaces the one any earlier login
        // will report to.
        MaiyAppService.loginlistener = loginListener;
        ChooseTrumpetActivity.loginlistener = loginListener;
        // The login screen opens only after the general game-info request answers. It starts from
        // acontext, not the context argument, and the returned info is not read here.
        DataRequestUtil.getInstance(activity).getGeneral(new GeneralCallBack() {
            @Override
            public void getCallBack(GetGameInfo getGameinfo) {
                try {
                    LoginViewActivity.startAction(acontext);
                } catch (Exception e) {
                    Log.e("plm", "showLogin: " + e);
                }
            }
        });

    }

    /**
     * Error codes: 1001 means not logged in, 1003 means the reply could not be parsed. Without a
     * listener, the not-logged-in case is only logged.
     */
    public void getUserinfo(Context context,final OnUserInfoListener onuserinfolistener){
        if(DataUtil.isLogin(acontext)) {
            DataRequestUtil.getInstance(context).getUserInfo(new UserInfoCallBack() {

                @Override
                public void getCallBack(Object userInfo) {
                    try {
                        // This parses a map-style string such as "{age=18.0, isVip=true}" into
                        // key/value pairs. An entry ends only at a comma that the next key and
                        // "=" follow, so a value may be empty or hold "," or "=".
                        String[] strs = userInfo.toString().trim().replace("{", "").replace("}", "").split(",(?=[^,=]+=)");
                        List<ObjectBean> list=new ArrayList<>();
                        for (String str : strs) {

                            ObjectBean oBean = new ObjectBean();

                            // The key is the text before the first "=". Values use split with
                            // limit 2, so any later "=" stays in the value.
                            String name=str.split("=")[0];
                            oBean.setKey(name.trim());

                            // Any key containing "is" anywhere gets a Boolean: "isVip=true" gives
                            // true, and any text other than "true" (ignoring case) gives false.
                            if(name.contains("is")){
                                boolean value=Boolean.parseBoolean(str.split("=", 2)[1]);
                                oBean.setValue(value);
                            }
                            else if(name.contains("age")){
                                // Age values lose ".0", so "18.0" becomes the String "18". This
                                // branch and the next store Strings, while the one above stores a
                                // Boolean.
                                String value=str.split("=", 2)[1].replace(".0","");
                                oBean.setValue(value);
                            }
                            else {
                                // An entry with no "=" makes this index throw. An empty map "{}"
                                // leaves one empty entry, so it ends in the catch below.
                                String value=str.split("=", 2)[1];
                                oBean.setValue(value);
                            }

                            list.add(oBean);
                        }

                        if (onuserinfolistener!=null) {
                            if (list != null) {
                                onuserinfolistener.getUserinfoSuccess(list);
                            } else {
                               userInfoErrorMsg = new UserInfoErrorMsg(1002, "用户信息返回有误，请联系客服反馈");
                                onuserinfolistener.getUserInfoError(userInfoErrorMsg);
                            }
                        } else {
                            Log.e("milusdk", "OnUserInfoListener不能为空");
                        }
                    }catch (Exception e){
                        // Any parse failure reaches the listener as code 1003.
                        e.printStackTrace();
                       userInfoErrorMsg = new UserInfoErrorMsg(1003, "数据错误，请联系客服反馈");
                        onuserinfolistener.getUserInfoError(userInfoErrorMsg);
                    }
                }
            });
        }
        else if (onuserinfolistener == null) {
            Log.e("milusdk", "OnUserInfoListener不能为空");
        }
        else {
           userInfoErrorMsg = new UserInfoErrorMsg(1001, "请先登录");
            onuserinfolistener.getUserInfoError(userInfoErrorMsg);
        }

    }

    /**
     * The request is sent only when logged in, with a listener and a non-empty attach. Otherwise
     * the code is 1001 for not logged in and 1004 for an empty attach. A null reply gives 1003 and
     * a thrown exception gives 1002.
     */
    public void getPayStatus(Context context,final String attach,final PayStatusListener payStatusListener){
       if(DataUtil.isLogin(acontext)) {
           if (payStatusListener == null) {
               Log.e("milusdk", "payStatusListener不能为空");
           } else {
               if (TextUtils.isEmpty(attach)) {
                  PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1004, "cp订单号不能为空");
                   payStatusListener.getPayStatusError(payStatusErrorMsg);
               } else {
                   DataRequestUtil.getInstance(context).getPayStatus(attach,new MemberInfoCallBack() {
                       @Override
                       public void getCallBack(MemberInfo memberInfo) {
                           try {
                               if (memberInfo!= null) {
                                    payStatusListener.getPayStatusSuccess(memberInfo.getPayStstus());
                               } else {
                                  PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1003, "数据返回有误，请联系客服反馈");
                                   payStatusListener.getPayStatusError(payStatusErrorMsg);
                               }
                           }catch (Exception e){
                               e.printStackTrace();
                              PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1002, "数据返回错误，请联系客服反馈");
                               payStatusListener.getPayStatusError(payStatusErrorMsg);
                           }
                       }
                   });

               }
           }
       }
       else if (payStatusListener == null) {
           Log.e("milusdk", "payStatusListener不能为空");
       }
       else {
          PayStatusErrorMsg payStatusErrorMsg = new PayStatusErrorMsg(1001, "请先登录");
           payStatusListener.getPayStatusError(payStatusErrorMsg);
       }
    }



    // 设置roleId，roleName， roleLevel, zoneId, zoneName
    public void setRoleDate(String roleId, String roleName,String roleLevel,String zoneId,String zoneName){
        // Without login only a toast is shown. With login the reply text is only logged.
        if(DataUtil.isLogin(acontext)) {

            DataRequestUtil.getInstance(acontext).getReport(roleId, roleName, roleLevel, zoneId, zoneName, new ReportCallBack() {
                @Override
                public void getCallBack(String s) {
                    Log.d("milusdk", "setRoleDate message: " + s);
                }
            });
        }
        else
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
    }
    /**
     * Like setRoleDate, but the raw reply is wrapped in ReportedDataCallback for the listener. The
     * listener is also stored on MaiyAppService, though only once a reply arrives.
     */
    public void setRoleDates(String roleId, String roleName,String roleLevel,String zoneId,String zoneName,final OnReportedDataListener onReportedDataListener){
        if(DataUtil.isLogin(acontext)) {

            DataRequestUtil.getInstance(acontext).getReport(roleId, roleName, roleLevel, zoneId, zoneName, new ReportCallBack() {
                @Override
                public void getCallBack(String s) {
                    MaiyAppService.reportedDataListener = onReportedDataListener;
                    if (onReportedDataListener != null) {
                        ReportedDataCallback reportedDataCallback = new ReportedDataCallback(s);
                        onReportedDataListener.reporteSuccess(reportedDataCallback);
                    }
                }
            });
        }
        else
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
    }
    /**
     * 进入支付界面
     * @param attach cp订单号
     */

    public void showPay(Context context, String roleid, String money,
                               String serverid, String productname, String productdesc, String attach, OnPaymentListener paymentListener){


        // Money is rejected only when null or empty, and any other text passes through to
        // PayWebActivity.
        if(!DataUtil.isLogin(acontext)){
            Toast.makeText(acontext, "请先登录！", Toast.LENGTH_SHORT).show();
        }
        else {
            if(money==null||"".equals(money))
            {
                Toast.makeText(acontext, "请输入金额,金额为数字", Toast.LENGTH_SHORT).show();
            }
            else{
                Intent pay_int = new Intent(context, PayWebActivity.class);
                pay_int.putExtra("isPay", true);
                pay_int.putExtra("roleid",roleid);
                pay_int.putExtra("money",money);
                pay_int.putExtra("serverid",serverid);
                pay_int.putExtra("productname",productname);
                pay_int.putExtra("productdesc", productdesc);
                pay_int.putExtra("attach", attach);
                // Needed because context may not be an Activity, such as an application context,
                // and starting an activity from a non-Activity context requires a new task.
                pay_int.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Static, so each showPay call replaces the listener PayWebActivity will report
                // to.
                PayWebActivity.paymentListener=paymentListener;
                context.startActivity(pay_int);
            }
        }

    }


    public void showFloatView(Activity activity) {
        if (!DataUtil.isLogin(acontext)) {
            Toast.makeText(acontext, "请登录成功后再调用显示悬浮窗的方法", Toast.LENGTH_LONG).show();
        } else {
            // The window is prepared before the floating view is shown on the same Activity.
            HelperControl.getInstance().showWindow(activity);
            HelperControl.getInstance().showFloat(activity);
        }
    }

    /**
     * Stops the heartbeat, clears data and stops the service first, then sends a final behavior
     * report of "0" whose reply is ignored.
     */
    public void recycle(){
        cencel();

        DataRequestUtil.getInstance(acontext).getReportBehavior("0", new ReportBehaviorCallBack() {
            @Override
            public void getCallBack(ReportBean reportbean) {

            }
        });
    }


    //清除数据并停止服务
    public void cencel() {
        // init does not restart the service, because the instance and its constructor already
        // exist, so after this the service stays stopped.
        DataUtil.clearData(acontext);
        // The timer is cancelled only while a task exists. Nulling the task lets the next
        // startHeartbeat schedule a new Timer.
        if (task != null) {
            timer.cancel();
            task = null;
        }

        Intent intent = new Intent(acontext, MaiyAppService.class);
        acontext.stopService(intent);
    }

    /**
     * Set only through setApplication, so it is null until that is called.
     */
    Context applicationContext;
    public void setApplication(Context applicationContext){
        this.applicationContext=applicationContext;
    }

    /**
     * Returns the stored application context, not acontext.
     */
    public Context GetAcontext(){
        return applicationContext;
    }

}
