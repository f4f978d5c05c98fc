/*
 * Builds two dialogs in the SDK's "Dialog" style, which is looked up by name. One shows a
 * voucher's terms as fixed text. The other inflates the picture-source layout and reports the
 * tapped option to an IntCallBack after closing itself.
 */
package com.dradevel.sdk.milusdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.dradevel.sdk.milusdk.interfaces.IntCallBack;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;

/**
 * The SDK's small dialogs.
 */
public class DialogUtil {

    /**
     * A voucher's terms: what it is worth, what it needs and where it can be used.
     */
    public static void showUpdateAppView(Context context, VouchersInfo.ListBean voucher) {
        // Falls back to the game type when the game name is null or empty.
        String game = voucher.getGame_name() != null && !voucher.getGame_name().isEmpty() ? voucher.getGame_name() : voucher.getGame_type();
        // A "direct" voucher's threshold repeats its own amount; any other use type shows
        // meet_amount as the minimum spend.
        new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog"))
                .setTitle("使用说明")
                .setMessage(voucher.getName() + "\n面额：" + voucher.getAmount() + "元\n使用门槛："
                        + ("direct".equals(voucher.getUse_type()) ? "仅限" + voucher.getAmount() + "元档" : "满" + voucher.getMeet_amount() + "元")
                        + "\n适用游戏：《" + game + "》")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Where a picture comes from: 1 the gallery, 2 the camera.
     */
    public static void showPictureDialogView(Context context, final IntCallBack callBack) {
        // The layout and both view ids are resolved by name through ResourceUtil.
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "dialog_picture"), null);
        final AlertDialog dialog = new AlertDialog.Builder(context, ResourceUtil.getStyleId(context, "Dialog")).setView(view).show();
        view.findViewById(ResourceUtil.getId(context, "tv_gallery")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback can open another
                // screen.
                dialog.dismiss();
                callBack.getCallBack(1);
            }
        });
        view.findViewById(ResourceUtil.getId(context, "tv_camera")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callBack.getCallBack(2);
            }
        });
    }
}
