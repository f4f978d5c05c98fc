/*
 * Shows a four-tab gift list: four text labels, each with an underline view, sit over a
 * ViewPagerFixed that holds four AllTheBagsFragment pages. Tab selection can change in two ways.
 * Tapping a label moves the pager in onClick. Swiping reaches onPageSelected. Both paths call
 * showSelectView to recolour the tabs, so the label-to-page mapping must stay the same in both
 * methods. Nothing here sets a highlight until the first tap or swipe.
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
import com.dradevel.sdk.milusdk.ui.activity.fragment.AllTheBagsFragment;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表
 */

public class GiftBagActivity extends BasesActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Tab labels in page order, going by the index onClick gives each: game_type_text opens page
     * 0, game_rank_text page 1, game_new_text page 2 and tv_yiling page 3.
     */
    private TextView game_type_text;
    private TextView game_rank_text;
    private TextView game_new_text;
    private TextView tv_yiling;
    /**
     * Underline views paired with the labels above in the same order; showSelectView paints the
     * selected one orange and the others transparent.
     */
    private View game_type_view;
    private View game_rank_view;
    private View game_new_view;
    private View v_yiling;
    /**
     * Close label; onClick finishes the activity when it is tapped.
     */
    private TextView tv_close_user;
    private ViewPagerFixed viewPage;


    /**
     * 启动Activity
     */
    public static void startAction(Context mContext, String form) {
        Intent intent = new Intent(mContext, GiftBagActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context, and CLEAR_TOP
        // removes any activities stacked above an existing instance in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("form", form);
        mContext.startActivity(intent);
    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is resolved by its name string at runtime, so renaming the resource breaks
        // this without a compile error.
        setContentView(ResourceUtil.getLayoutId(this, "fragment_giftbag"));
    }

    @Override
    public void initView() {
        // Every id is looked up by name; if a name is missing from the layout, findViewById
        // returns null and the setOnClickListener calls below fail.
        viewPage = (ViewPagerFixed) findViewById(ResourceUtil.getId(mContext, "viewPage"));
        game_type_text = (TextView) findViewById(ResourceUtil.getId(mContext, "game_type_text"));
        game_rank_text = (TextView) findViewById(ResourceUtil.getId(mContext, "game_rank_text"));
        game_new_text = (TextView) findViewById(ResourceUtil.getId(mContext, "game_new_text"));
        tv_yiling = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_yiling"));
        game_type_view = findViewById(ResourceUtil.getId(mContext, "game_type_view"));
        game_rank_view = findViewById(ResourceUtil.getId(mContext, "game_rank_view"));
        game_new_view = findViewById(ResourceUtil.getId(mContext, "game_new_view"));
        v_yiling = findViewById(ResourceUtil.getId(mContext, "v_yiling"));
        tv_close_user = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_close_user"));

        // Only the labels get listeners, so tapping an underline view does not switch tabs.
        game_type_text.setOnClickListener(this);
        game_rank_text.setOnClickListener(this);
        game_new_text.setOnClickListener(this);
        tv_yiling.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);

        // Must run after viewPage is found, because it sets the adapter on that field.
        initViewPage();
    }

    /**
     * The fragment order fixes the page indices that onClick and onPageSelected use: 0 general, 1
     * recharge, 2 vip, 3 the setGiftType(true) list. Reordering the list means updating both index
     * maps.
     */
    private void initViewPage() {
        List<Fragment> viewList = new ArrayList<>();
        AllTheBagsFragment generalFragment = new AllTheBagsFragment();
        // The first three pages differ only in the category string; the fourth passes true with an
        // empty string.
        generalFragment.setGiftType(false, "general");

        AllTheBagsFragment rechargeFragment = new AllTheBagsFragment();
        rechargeFragment.setGiftType(false, "recharge");

        AllTheBagsFragment vipFragment = new AllTheBagsFragment();
        vipFragment.setGiftType(false, "vip");

        AllTheBagsFragment receivedFragment = new AllTheBagsFragment();
        receivedFragment.setGiftType(true, "");


        viewList.add(generalFragment);
        viewList.add(rechargeFragment);
        viewList.add(vipFragment);
        viewList.add(receivedFragment);
        // The adapter receives the list in order, so list position becomes page index.
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), viewList);
        viewPage.setAdapter(fragmentAdapter);
        // Swipes reach onPageSelected through this listener, which keeps the highlight in step
        // with pages changed by gesture.
        viewPage.setOnPageChangeListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each branch moves the pager and then sets the highlight itself, because ViewPager fires
        // no onPageSelected when the tapped tab is already current.
        if (v.getId() == game_type_text.getId()) {
            viewPage.setCurrentItem(0);
            showSelectView(true, false, false, false);
        } else if (v.getId() == game_rank_text.getId()) {
            viewPage.setCurrentItem(1);
            showSelectView(false, true, false, false);
        } else if (v.getId() == game_new_text.getId()) {
            viewPage.setCurrentItem(2);
            showSelectView(false, false, true, false);
        } else if (v.getId() == tv_yiling.getId()) {
            viewPage.setCurrentItem(3);
            showSelectView(false, false, false, true);
        } else if (v.getId() == tv_close_user.getId()) { //关闭窗口
            finish();
        }
    }

    /**
     * Each flag independently sets one tab's text and underline colour; every caller passes
     * exactly one true, so exactly one tab looks selected.
     */
    private void showSelectView(boolean general, boolean recharge, boolean vip, boolean received) {

        if (general) {
            // Selected means orange text and an orange underline; unselected means milu_color_0b
            // text and a transparent underline.
            game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else {
            game_type_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_0b")));
            game_type_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_transparent")));
        }


        if (recharge) {
            game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else {
            game_rank_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_0b")));
            game_rank_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_transparent")));
        }
        if (vip) {
            game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else {
            game_new_text.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_0b")));
            game_new_view.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_transparent")));
        }
        if (received) {
            tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
            v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_orange")));
        } else {
            tv_yiling.setTextColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_color_0b")));
            v_yiling.setBackgroundColor(getResources().getColor(ResourceUtil.getColorId(mContext, "milu_transparent")));
        }
    }

    /**
     * Empty on purpose; it is required by OnPageChangeListener and only selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 3 falls to the last branch; with four pages, only positions 0 to 3 reach this
        // method.
        if (position == 0) {
            showSelectView(true, false, false, false);
        } else if (position == 1) {
            showSelectView(false, true, false, false);
        } else if (position == 2) {
            showSelectView(false, false, true, false);
        } else {
            showSelectView(false, false, false, true);
        }
    }

    /**
     * Empty on purpose; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
