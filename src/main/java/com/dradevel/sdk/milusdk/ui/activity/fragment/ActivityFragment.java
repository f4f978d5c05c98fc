/*
 * Shows a paged list of game activities in a pull-to-refresh list, inside an activity that its
 * close text finishes. initView wires the views and listeners, builds the Pagination and asks the
 * presenter for page 1; replies come back to getGameActivityListSuccess or
 * getGameActivityListFail. One Pagination object is shared by refresh, load-more and the
 * callbacks: refresh resets it to 1, load-more advances it, and a failure steps it back. The last
 * non-empty reply is kept so that load-more can tell whether more pages remain.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.Manager.MaiySDKManager;
import com.dradevel.sdk.milusdk.adapter.GameActivityAdapter;
import com.dradevel.sdk.milusdk.bean.GetGameActivityListInfo;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.NewActContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.NewActPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class ActivityFragment
        extends BasesActivity<NewActPresenter>
        implements View.OnClickListener, NewActContract.View {

    ExpandListView newListView;
    private RefreshLayout mRefreshLayout;
    private TextView tv_close_user;
    private MaiySDKManager miluSDKManager;

    public static ActivityFragment newInstance(Intent intent) {
        ActivityFragment fragment = new ActivityFragment();
        return fragment;
    }
    LinearLayout noDataView;
    GameActivityAdapter gameActivityAdapter;
    /**
     * Holds the last non-empty reply, which load-more reads for its paging; before any success it
     * is this fresh instance, and if reading its pagination throws, the catch in onLoadMore
     * reports the load-more as failed.
     */
    GetGameActivityListInfo gameActivityListInfo = new GetGameActivityListInfo();

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // The layout is found by name through ResourceUtil rather than a generated constant, as
        // are all views looked up in initView.
        setContentView(ResourceUtil.getLayoutId(this, "fragment_activity"));
    }

    Pagination pagination;

    @Override
    public void initView() {
        // Sends the named event through DataRequestUtil each time the screen is set up.
        DataRequestUtil.getInstance(mContext).getEvent("ClickGameActivitiesOfInternal");
        MaiySDKManager.init(this);
        miluSDKManager = MaiySDKManager.getInstance(this);

        mRefreshLayout = findViewById(ResourceUtil.getId(this, "refreshLayout"));
        newListView = findViewById(ResourceUtil.getId(this, "newListView"));
        noDataView = findViewById(ResourceUtil.getId(this, "no_data_view"));
        tv_close_user = findViewById(ResourceUtil.getId(this, "tv_close_user"));
        noDataView.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        setRefreshListeners();
        // The page starts at 1 with 20 per page; the refresh and load-more listeners set above only
        // read it when fired, so creating it after them is fine.
        pagination = new Pagination(1, 20);
        gameActivityAdapter = new GameActivityAdapter(this);
        newListView.setAdapter(gameActivityAdapter);

        load();
    }


    private void load() {

        mPresenter.getGameActivityList(pagination);

    }


    @Override
    public void onClick(View v) {
        //non-constant Here , resourceUtil is very convenient but does not support switch
        if (v.getId() == tv_close_user.getId()) {
            finish();
        }
    }


    public void setRefreshListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagination.page = 1;
                mPresenter.getGameActivityList(pagination);
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Uses the paging of the last reply: with currentPage 2, perPage 20 and
                    // totalCount 45, 40 < 45, so page 3 is requested; after page 3, 60 >= 45, so a
                    // toast says all data is loaded and load-more stops.
                    if (gameActivityListInfo.getPagination().getCurrentPage() * gameActivityListInfo.getPagination().getPerPage() >= gameActivityListInfo.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pagination.page++;
                        mPresenter.getGameActivityList(pagination);
                        refreshlayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }

            }


        });
    }

    @Override
    public void getGameActivityListSuccess(GetGameActivityListInfo getGameActivityListInfo) {
        try {
            if (getGameActivityListInfo.getList() == null || getGameActivityListInfo.getList().size() == 0 || "0".equals(getGameActivityListInfo.getPagination().getTotalCount())) {
                noDataView.setVisibility(View.VISIBLE);
                return;
            }
            // Only a page-1 reply replaces the rows; later pages are appended.
            if (pagination.page == 1) {
                gameActivityAdapter.clearData();
            }
            gameActivityListInfo = getGameActivityListInfo;
            gameActivityAdapter.addData(getGameActivityListInfo.getList());
            noDataView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGameActivityListFail() {

        // A failed load-more steps the page counter back, so the next one asks for the same page.
        if (pagination.page > 1) {
            pagination.page--;
        }
        mRefreshLayout.finishRefresh(false);
    }

}
