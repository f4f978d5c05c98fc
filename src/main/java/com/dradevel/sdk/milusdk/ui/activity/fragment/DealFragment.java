/*
 * Shows a paged deal list in a pull-to-refresh list, inside an activity that its close text
 * finishes. initView wires the views and listeners, creates the Pagination and asks the presenter
 * for page 1; replies land in getDealListSuccess or getDealListFail. Refresh sets the page to 1,
 * load-more advances it using the paging of the last non-empty reply, and a failure steps it back,
 * so all three share one Pagination.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradevel.sdk.milusdk.adapter.DealListAdapter;
import com.dradevel.sdk.milusdk.bean.DealLisInfo;
import com.dradevel.sdk.milusdk.net.BasesActivity;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.DealListContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.DealListPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class DealFragment extends BasesActivity<DealListPresenter> implements View.OnClickListener, DealListContract.View {

    ExpandListView newListView;
    private RefreshLayout mRefreshLayout;
    TextView tv_close_user;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        setContentView(ResourceUtil.getLayoutId(this, "fragment_deal"));
    }
    LinearLayout noDataView;

    DealListAdapter dealListAdapter;
    /**
     * Starts as an empty reply and is replaced by each non-empty one; if reading its pagination
     * throws before then, load-more reports failure.
     */
    private DealLisInfo dealLisInfo = new DealLisInfo();

    Pagination pagination;

    @Override
    public void initView() {
        mRefreshLayout = findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        tv_close_user = findViewById(ResourceUtil.getId(mContext, "tv_close_user"));
        noDataView.setOnClickListener(this);
        tv_close_user.setOnClickListener(this);
        setRefreshListeners();
        // The page starts at 1 with 20 per page; the listeners set above read it only when fired.
        pagination = new Pagination(1, 20);
        dealListAdapter = new DealListAdapter(this);
        newListView.setAdapter(dealListAdapter);
        load();
    }


    private void load() {
        mPresenter.getDealList(pagination);
    }


    /**
     * Only the close text finishes the activity; clicks on the empty view do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == tv_close_user.getId()) {
            finish();
        }
    }


    public void setRefreshListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the success callback clear the old rows; the
                // indicator is finished as soon as the request goes out.
                pagination.page = 1;
                mPresenter.getDealList(pagination);
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // With currentPage 3, perPage 20 and totalCount 60, 60 >= 60, so a toast says
                    // all data is loaded and load-more stops; with totalCount 61, page 4 is
                    // requested.
                    if (dealLisInfo.getPagination().getCurrentPage() * dealLisInfo.getPagination().getPerPage() >= dealLisInfo.getPagination().getTotalCount()) {
                        Toast.makeText(mContext, "数据全部加载完毕", Toast.LENGTH_SHORT).show();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pagination.page++;
                        mPresenter.getDealList(pagination);
                        mRefreshLayout.finishLoadMore(true);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }


            }


        });
    }

    @Override
    public void getDealListSuccess(DealLisInfo dealLisInfo) {
        try {
            // A null or empty list, or a total of "0", shows the empty view, and on page 1 clears
            // the rows; a later success hides it again.
            if (dealLisInfo.getList() == null || dealLisInfo.getList().size() == 0 || "0".equals(dealLisInfo.getPagination().getTotalCount())) {
                if (pagination.page == 1) {
                    dealListAdapter.clearData();
                }
                noDataView.setVisibility(View.VISIBLE);
                return;
            }
            // Page 1 replaces the rows; later pages are appended.
            if (pagination.page == 1) {
                dealListAdapter.clearData();
            }
            // Kept so that the next load-more can read its paging.
            this.dealLisInfo = dealLisInfo;
            dealListAdapter.addData(dealLisInfo.getList());
            noDataView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getDealListFail() {

        // A failed load-more steps the page counter back, so the next one asks for the same page.
        if (pagination.page > 1) {
            pagination.page--;
        }
        mRefreshLayout.finishRefresh(false);
    }
}
