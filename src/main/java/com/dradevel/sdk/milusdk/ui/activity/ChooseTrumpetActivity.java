/*
 * Lists the logged-in member's alt accounts and enters the game with the one tapped. On start it
 * posts xhList and fills the adapter with the parsed list. A tap posts enterGame with that entry's
 * id as alt_id, parses the reply into a LogincallBack, hands it to the static loginlistener when
 * one is set, posts "xintiao" on EventBus and closes the screen. When either request fails, a
 * toast shows its message and the screen stays open.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.getXhListAdapter;
import com.dradevel.sdk.milusdk.interfaces.LogincallBack;
import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.google.gson.JsonElement;

import de.greenrobot.event.EventBus;

/**
 * After login: the member picks the alt account that enters the game, and the game hears of it.
 */
public class ChooseTrumpetActivity extends BaseActivity {
    /**
     * It is static so that a listener set before startAction reaches this screen. This class never
     * clears it.
     */
    public static OnLoginListener loginlistener;
    private getXhListAdapter adapter;
    /**
     * Kept so that item clicks can find the tapped entry by position.
     */
    private getXhList xhList;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, ChooseTrumpetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_choose_trumpet"));
    }

    @Override
    public void initView() {
        ListView lv_xh = (ListView) findViewById(ResourceUtil.getId(this, "lv_xh"));
        adapter = new getXhListAdapter(this);
        lv_xh.setAdapter(adapter);
        lv_xh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes xhList's list, which is the same list handed to the
                // adapter, so the two must stay in step.
                enterGame(xhList.getList().get(position));
            }
        });
        // The request carries no extra parameters.
        DataRequestUtil.getInstance(this).post("xhList", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (ok) {
                    xhList = DataRequestUtil.getInstance(mContext).bean(data, getXhList.class);
                    adapter.addData(xhList.getList(), true);
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void enterGame(getXhList.xhlist xh) {
        DataRequestUtil.getInstance(this).post("enterGame", new DataRequestUtil.Reply() {
            @Override
            public void onReply(boolean ok, JsonElement data, String msg) {
                if (!ok) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The reply is parsed into LogincallBack's public fields: the alt username, the
                // login time and the sign.
                LogincallBack logincallBack = DataRequestUtil.getInstance(mContext).bean(data, LogincallBack.class);
                // Without a listener the entry still succeeds and the screen closes; only the game
                // goes unnotified.
                if (loginlistener != null) {
                    loginlistener.loginSuccess(logincallBack);
                }
                // This is posted only after a successful enterGame, and subscribers match on the
                // exact string.
                EventBus.getDefault().post("xintiao");
                // Closing here means back does not return to the account list.
                finish();
            }
        }, "alt_id", xh.getId());
    }
}
