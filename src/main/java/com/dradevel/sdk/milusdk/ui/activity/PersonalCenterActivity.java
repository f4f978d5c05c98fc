/*
 * Shows the stored user name and routes six text controls to one click handler. The handler
 * compares the clicked view's id with each control's id, then either closes the screen or starts
 * another one. The gift and voucher screens are opened with "0" as their argument. The report
 * screen gets the game's name and id from the general info held by DataUtil.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.net.BaseActivity;
import com.dradevel.sdk.milusdk.net.DataUtil;
import com.dradevel.sdk.milusdk.ui.activity.fragment.ActivityFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.DealFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

/**
 * The personal center that the float ball opens: the member's name and an entry for each SDK
 * screen.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_img, tv_gift, tv_voucher, tv_activity, tv_deal, tv_report;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        // Needed because callers may pass a non-Activity context, and starting an activity from
        // such a context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "activity_personal_center"));
    }

    @Override
    public void initView() {
        back_img = (TextView) findViewById(ResourceUtil.getId(this, "back_img"));
        TextView tv_userName = (TextView) findViewById(ResourceUtil.getId(this, "tv_userName"));
        // Read once when the view is built; the name is not refreshed while the screen stays open.
        tv_userName.setText(DataUtil.getUserName(this));
        tv_gift = (TextView) findViewById(ResourceUtil.getId(this, "tv_gift"));
        tv_voucher = (TextView) findViewById(ResourceUtil.getId(this, "tv_voucher"));
        tv_activity = (TextView) findViewById(ResourceUtil.getId(this, "tv_activity"));
        tv_deal = (TextView) findViewById(ResourceUtil.getId(this, "tv_deal"));
        tv_report = (TextView) findViewById(ResourceUtil.getId(this, "tv_report"));
        back_img.setOnClickListener(this);
        tv_gift.setOnClickListener(this);
        tv_voucher.setOnClickListener(this);
        tv_activity.setOnClickListener(this);
        tv_deal.setOnClickListener(this);
        tv_report.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with the fields bound in initView, so this handler depends on initView
        // having run; a view matching none of them is ignored.
        if (v.getId() == back_img.getId()) {
            finish();
        } else if (v.getId() == tv_gift.getId()) {
            GiftBagActivity.startAction(this, "0");
        } else if (v.getId() == tv_voucher.getId()) {
            fVoucherActivity.startAction(this, "0");
        } else if (v.getId() == tv_activity.getId()) {
            // ActivityFragment and DealFragment are started through explicit intents here, so each
            // must be an Activity declared in the manifest.
            startActivity(new Intent(this, ActivityFragment.class));
        } else if (v.getId() == tv_deal.getId()) {
            startActivity(new Intent(this, DealFragment.class));
        } else if (v.getId() == tv_report.getId()) {
            // Name and id are read from DataUtil's general game info at click time, not when the
            // screen opened.
            ReportActivity.startAction(this, DataUtil.getGeneral(this).getGame_name(), DataUtil.getGeneral(this).getGame_id());
        }
    }
}
