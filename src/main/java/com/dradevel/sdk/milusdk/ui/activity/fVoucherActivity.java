/*
 * Shows two voucher lists, VouchersFragment and VouchersFragment2, as swipeable pages in a
 * ViewPagerFixed, with two tab labels above them. Tapping a label switches the page, and swiping
 * between pages calls onPageSelected. Either way, showSelectView highlights the label and
 * indicator of the current page. tv_close_user closes the screen.
 */
package com.dradevel.sdk.milusdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.adapter.FragmentAdapter;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment;
import com.dradevel.sdk.milusdk.ui.activity.fragment.VouchersFragment2;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class fVoucherActivity extends BasesActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    ViewPagerFixed viewPage;
    View gameTypeView, gameRankView;
    TextView gameTypeText, gameRankText;
    private TextView tv_close_user;

    /**
     * Passes the caller's form string as the "form" extra; the flags allow starting from a
     * non-Activity context.
     */
    public static void startAction(Context mContext, String form) {
        Intent intent = new Intent(mContext, fVoucherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("form", form);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "act_voucher"));
    }

    @Override
    public void initView() {
        viewPage = (ViewPagerFixed) findViewById(ResourceUtil.getId(this, "viewPage"));
        gameTypeView = findViewById(ResourceUtil.getId(this, "game_type_view"));
        gameRankView = findViewById(ResourceUtil.getId(this, "game_rank_view"));
        gameTypeText = (TextView) findViewById(ResourceUtil.getId(this, "game_type_text"));
        gameRankText = (TextView) findViewById(ResourceUtil.getId(this, "game_rank_text"));
        tv_close_user=(TextView) findViewById(ResourceUtil.getId(this, "tv_close_user"));
        gameTypeText.setOnClickListener(this);
        gameRankText.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        // The order of this list sets the page indices: 0 is vouchersFragment1 under gameTypeText,
        // 1 is vouchersFragment2 under gameRankText.
        List<Fragment> viewList = new ArrayList<Fragment>();// 将要分页显示的View装入数组中
        VouchersFragment vouchersFragment1 = new VouchersFragment();
        VouchersFragment2 vouchersFragment2 = new VouchersFragment2();
        viewList.add(vouchersFragment1);
        viewList.add(vouchersFragment2);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), viewList);
        viewPage.setAdapter(fragmentAdapter);
        // Registering this activity as the listener keeps the tab highlight in step with swipes,
        // not just with tab clicks.
        viewPage.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == gameTypeText.getId()) {
            viewPage.setCurrentItem(0);
            // showSelectView is also called directly because ViewPager does not call
            // onPageSelected when the tapped tab is already the current page.
            showSelectView(true, false);
        } else if (v.getId() == gameRankText.getId()) {
            viewPage.setCurrentItem(1);
            showSelectView(false, true);
        } else if (v.getId() == tv_close_user.getId()) {
            finish();
        }
    }

    // 设置qun view 和 选项字体颜色的显示，true 代表显示颜色，false则不显示
    private void showSelectView(boolean claimable, boolean more) {
        // Each flag is applied on its own: true gives orange text and an orange indicator, false
        // gives dark grey text and a transparent indicator; colours are looked up by resource name
        // through ResourceUtil.
        if (claimable) {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_orange")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_orange")));
        } else {
            gameTypeText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_darkgrey")));
            gameTypeView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_transparent")));
        }

        if (more) {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_orange")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_orange")));
        } else {
            gameRankText.setTextColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_darkgrey")));
            gameRankView.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(this, "milu_transparent")));
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 highlights the second tab; with two pages that means position
        // 1.
        if (position == 0) {
            showSelectView(true, false);
        } else {
            showSelectView(false, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
