/*
 * Shows a paged list of vouchers under a tappable header, loading pages through the presenter and
 * filling the adapter from the getvouchersSuccess callback. One shared pagination object carries
 * the page to request: pull-to-refresh and item clicks reset it to 1, load-more advances it, and a
 * failed load steps it back. The last non-empty response is kept in vouchersInfo and decides
 * whether load-more requests another page or ends the list and shows the ll_bottom bar. Item
 * clicks also log an analytics event chosen by the activity's "form" extra and post an EventBus
 * event.
 */
package com.dradevel.sdk.milusdk.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevel.sdk.milusdk.adapter.VoucherAdapter;
import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.BasesFragment;
import com.dradevel.sdk.milusdk.net.Pagination;
import com.dradevel.sdk.milusdk.ui.activity.contract.VoucherContract;
import com.dradevel.sdk.milusdk.ui.activity.presenter.VoucherPresenter;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class VouchersFragment extends BasesFragment<VoucherPresenter> implements VoucherContract.View {
    ExpandListView voucherListView;
    VoucherAdapter voucherAdapter;
    LinearLayout noDataView;
    RelativeLayout content_parent;
    /**
     * Copied once from the activity intent in initView; each item click compares it with "1", so
     * null or any other value logs the internal event.
     */
    String form;
    View view;
    Pagination pagination;
    private RefreshLayout refreshLayout;
    /**
     * Last response that had a non-empty list; onLoadMore reads its pagination, so it stays null
     * until such a response arrives.
     */
    VouchersInfo vouchersInfo;
    LinearLayout ll_bottom;
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        form = getActivity().getIntent().getStringExtra("form");
        // Starts at page 1, with 40 as the second argument; refresh, item clicks, load-more and
        // the failure callback change the page field in place.
        pagination = new Pagination(1, 40);
        refreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        voucherListView = (ExpandListView) view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        ll_bottom = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bottom"));
        initHeaderView();
        voucherAdapter = new VoucherAdapter(mContext);
        voucherListView.setAdapter(voucherAdapter);
        setRefreshListeners();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            voucherAdapter.setOnItemClickListener(new VoucherAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if ("1".equals(form)) {
                        DataRequestUtil.getInstance(mContext).getEvent("ClickVoucherOfExternal");
                    } else {
                        DataRequestUtil.getInstance(mContext).getEvent("ClickVoucherOfInternal");
                    }
                    // The claim changes the list, so it is reloaded from page 1.
                    pagination.page = 1;
                    loadData();
                    // Posts a plain String on the default EventBus, right after the reload request
                    // is made rather than after its response.
                    EventBus.getDefault().post("sxmydjj");
                }
            });
        }
        // Runs last, once the adapter exists, since getvouchersSuccess writes into it.
        loadData();
    }

    private void loadData() {
        // Every request passes the same pagination object, so callers set its page field before
        // calling.
        mPresenter.getvouchers(1, pagination);
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(), "item_yueka"), null);
        RelativeLayout ll_yueka = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_yueka"));
        ll_yueka.setPadding(0, -ll_yueka.getHeight(), 0, 0);
        view.setVisibility(View.VISIBLE);
        ll_yueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches another activity by class name through FileUtil, with a url extra and a
                // type extra of 2.
                FileUtil.intentOtherAppWithBundle(getActivity(), "com.gznb.game.ui.manager.activity.NewFuliWebViewActivity", "url", "http://sys.example/home/monthCard/index_v2103", "type", 2, "", "");
            }
        });
        voucherListView.addHeaderView(view);
    }


    @Override
    public void getvouchersSuccess(VouchersInfo vouchersInfo) {
        try {
            // A null list, an empty list or a total count of "0" counts as no data. On page 1 the
            // list is cleared and the empty view shown; the bottom bar is hidden.
            if(vouchersInfo.getList()!=null && vouchersInfo.getList().size()!=0 && !"0".equals(vouchersInfo.getPagination().getTotalCount())){
                // page is the fragment's own counter, which onLoadMore raised before sending the
                // request, so only page-1 responses replace the rows; later pages append.
                if(pagination.page==1){
                    voucherAdapter.clearData();
                }
                // Stored only in this branch, so an empty page leaves the earlier paging info in
                // place for onLoadMore.
                this.vouchersInfo=vouchersInfo;
                voucherAdapter.addData(vouchersInfo.getList(), 1);
                noDataView.setVisibility(View.GONE);
            }else{
                if(pagination.page==1){
                    voucherAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
                ll_bottom.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A null vouchersInfo or pagination throws here and is only printed; the views keep
            // their previous state.
            e.printStackTrace();
        }
    }

    @Override
    public void getreceivedVouchersFail() {
        // A failed load-more steps the page counter back, so the next one asks for the same page.
        if (pagination.page > 1) {
            pagination.page--;
        }
        // Ends the refresh as failed even when the failing request came from a load-more.
        refreshLayout.finishRefresh(false);
    }

    public void setRefreshListeners(){
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, so getvouchersSuccess clears the old rows before
                // adding new ones.
                pagination.page = 1;
                loadData();
                refreshlayout.finishRefresh();

            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                try {
                    // Stops paging once the last kept page reaches the total, e.g. page 2 × 40 =
                    // 80 ≥ total 75. Before any non-empty response vouchersInfo is null, and the
                    // exception path fails the load-more.
                    if(vouchersInfo.getPagination().getCurrentPage()*vouchersInfo.getPagination().getPerPage()>=vouchersInfo.getPagination().getTotalCount()){
                        refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        // ll_bottom is shown only once the end of the list is reached; the other
                        // paths hide it.
                        ll_bottom.setVisibility(View.VISIBLE);
                    }else {
                        // Raised before loadData so the next page is requested;
                        // getreceivedVouchersFail steps it back if the request fails.
                        pagination.page++;
                        loadData();
                        refreshlayout.finishLoadMore(true);
                        ll_bottom.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    refreshlayout.finishLoadMore(false);
                }
            }
        });
    }




}
