/*
 * Shows a paged list of gift bags, filtered by the isReceived flag and the type set through
 * setGiftType, with pull-to-refresh and load-more. setGiftType must be called before initView,
 * because the first load and every later request pass its values. initView registers with
 * EventBus, reads the hosting activity's "form" extra for the adapter, wires the list and asks for
 * page 1; replies arrive in getGiftListSuccess or getGiftListFail. A posted "AllGiftBagAdapter"
 * event reloads from page 1, and the EventBus registration ends in onDestroyView.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradevel.sdk.milusdk.adapter.AllGiftBagAdapter;
import com.dradevel.sdk.milusdk.bean.GiftBagListInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.GitBagContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.GitBagPresenter;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

public class AllTheBagsFragment
        extends BasesFragment<GitBagPresenter>
        implements View.OnClickListener, GitBagContract.View {

    private View view;
    ExpandListView newListView;
    private RefreshLayout mRefreshLayout;
    AllGiftBagAdapter allGiftBagAdapter;
    LinearLayout noDataView, ll_bottom;
    private GiftBagListInfo giftBagListInfo = new GiftBagListInfo();
    /**
     * Stays false, and types stays null, when setGiftType is not called before initView.
     */
    private boolean isReceived = false;
    private String types;
    String form;

    public void setGiftType(boolean isReceived, String itemType) {
        this.types = itemType;
        this.isReceived = isReceived;
    }

    /**
     * 初始化View的代码写在这个方法中
     */
    @Override
    protected View instantiateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    Pagination pagination;

    /**
     * 初始化数据的代码写在这个方法中
     */
    @Override
    protected void initView() {
        // The catch lets setup continue if registration throws, as EventBus does for an object
        // that is already registered.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }

        // Null if the hosting intent has no "form" extra; the value is only handed to the adapter.
        form = getActivity().getIntent().getStringExtra("form");

        mRefreshLayout = view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        newListView = view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        ll_bottom = view.findViewById(ResourceUtil.getId(mContext, "ll_bottom"));
        noDataView.setOnClickListener(this);
        setRefreshListeners();
        pagination = new Pagination(1, 20);
        allGiftBagAdapter = new AllGiftBagAdapter(getActivity(), form);
        newListView.setAdapter(allGiftBagAdapter);

        load();
    }

    private void load() {
        mPresenter.getGiftList(isReceived, types, pagination);
    }
    //成功后更新数据

    public void onEventMainThread(String msg) {
        switch (msg) {
            case "AllGiftBagAdapter":
                // A claim changes the list, so it is reloaded from page 1.
                pagination.page = 1;
                load();
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    public void setRefreshListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and finishes the indicator once the request is
                // sent, before any reply comes back.
                pagination.page = 1;
                mPresenter.getGiftList(isReceived, types, pagination);
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Paging comes from the last non-empty reply: currentPage 1, perPage 20 and
                    // totalCount 15 give 20 >= 15, so the bottom marker shows and loading stops;
                    // with totalCount 30, page 2 is requested instead and the marker is hidden.
                    if (giftBagListInfo.getPagination().getCurrentPage() * giftBagListInfo.getPagination().getPerPage() >= giftBagListInfo.getPagination().getTotalCount()) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        pagination.page++;
                        mPresenter.getGiftList(isReceived, types, pagination);
                        mRefreshLayout.finishLoadMore(true);
                        ll_bottom.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    mRefreshLayout.finishLoadMore(false);
                }

            }


        });
    }


    @Override
    public void getGiftListSuccess(GiftBagListInfo giftBagListInfoS) {
        try {
            if (giftBagListInfoS.getList() == null || giftBagListInfoS.getList().size() == 0 || "0".equals(giftBagListInfoS.getPagination().getTotalCount())) {
                noDataView.setVisibility(View.VISIBLE);
                return;
            }
            // Only page 1 replaces the rows; each batch is passed to the adapter together with
            // isReceived.
            if (pagination.page == 1) {
                allGiftBagAdapter.clearData();
            }
            giftBagListInfo = giftBagListInfoS;
            allGiftBagAdapter.addData(giftBagListInfoS.getList(), isReceived);
            noDataView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getGiftListFail() {
        // A failed load-more steps the page counter back, so the next one asks for the same page.
        if (pagination.page > 1) {
            pagination.page--;
        }
        mRefreshLayout.finishRefresh(false);
    }

}
