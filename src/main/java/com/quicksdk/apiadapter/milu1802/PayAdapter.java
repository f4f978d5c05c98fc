/*
 * Singleton that forwards a game's pay request, with role, server, amount and goods details, to
 * the SDK's pay screen and reports failures back to the host through QuickSDK's pay notifier.
 * cpOrderID keeps the order of the latest pay call, so a later payFailed reports that order; each
 * new pay call replaces it.
 */
package com.quicksdk.apiadapter.milu1802;

import android.app.Activity;
import android.util.Log;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * 支付
 */
public class PayAdapter implements IPayAdapter {

    String tag = ActivityAdapter.tag;

    private String cpOrderID;

    private static class AdapterHolder {
        private static final PayAdapter INSTANCE = new PayAdapter();
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.INSTANCE;
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(tag, "pay");
        cpOrderID = orderInfo.getCpOrderID();
        MaiySDKManager.getInstance(activity).showPay(activity, roleInfo.getGameRoleID(), orderInfo.getAmount(), roleInfo.getServerID(),
                orderInfo.getGoodsName(), orderInfo.getGoodsDesc(), cpOrderID, new PaymentListener(this));
    }

    public void payFailed(String msg) {
        Log.e(tag, "pay failed:" + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderID, msg, "");
        }
    }
}
