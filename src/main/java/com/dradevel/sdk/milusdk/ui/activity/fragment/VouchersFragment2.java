/*
 * Shows a paged list of vouchers under a tappable header, loading through the presenter and
 * filling the adapter from getvouchersSuccess. One shared pagination object carries the page to
 * request: refresh and item clicks reset it to 1, load-more advances it, and a failed load steps
 * it back. Every response is kept in vouchersInfo and decides whether load-more fetches again or
 * ends the list and shows ll_bottom. After each non-empty page the list view is passed to
 * StringUtil.setListViewHeightBasedOnChildren.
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
import com.dradevel.sdk.milusdk.util.FileUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.StringUtil;
import com.dradevel.sdk.milusdk.util.layout.api.RefreshLayout;
import com.dradevel.sdk.milusdk.util.layout.listener.OnLoadMoreListener;
import com.dradevel.sdk.milusdk.util.layout.listener.OnRefreshListener;
import com.dradevel.sdk.milusdk.widget.ExpandListView;

public class VouchersFragment2 extends BasesFragment<VoucherPresenter> implements VoucherContract.View{
    ExpandListView voucherListView;
    VoucherAdapter voucherAdapter;
    LinearLayout noDataView;
    RelativeLayout content_parent;
    View view;
    Pagination pagination;
    private RefreshLayout refreshLayout;
    /**
     * Replaced by every response, empty or not; onLoadMore reads its pagination.
     */
    VouchersInfo vouchersInfo;
    LinearLayout ll_bottom;

    @Override
    protected View instantiateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fragment_allthebags"), null, false);
        return view;
    }

    @Override
    protected void initView() {
        // Starts at page 1, with 20 as the second argument; refresh, item clicks, load-more and
        // the failure callback change the page field in place.
        pagination = new Pagination(1,20);
        refreshLayout = (RefreshLayout) view.findViewById(ResourceUtil.getId(mContext, "refreshLayout"));
        voucherListView = (ExpandListView) view.findViewById(ResourceUtil.getId(mContext, "newListView"));
        noDataView = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "no_data_view"));
        ll_bottom = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "ll_bottom"));
        initHeaderView();
        voucherAdapter = new VoucherAdapter(mContext);
        voucherListView.setAdapter(voucherAdapter);
        setRefreshListeners();
        voucherAdapter.setOnItemClickListener(new VoucherAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The claim changes the list, so it is reloaded from page 1.
                pagination.page = 1;
                loadData();
            }
        });
        // Initial load runs after the adapter is attached, since getvouchersSuccess writes into
        // it.
        loadData();
    }



    private void loadData(){
        // The same pagination object is passed each time, so its page field must be set before
        // calling.
        mPresenter.getvouchers(1,pagination);
    }

    private void initHeaderView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtil.getLayoutId(getActivity(),"item_yueka"), null);
        RelativeLayout ll_yueka = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext,"ll_yueka"));
        ll_yueka.setPadding(0,-ll_yueka.getHeight(),0,0);
        view.setVisibility(View.VISIBLE);
        ll_yueka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens another activity by class name through FileUtil, with a url extra and a
                // type extra of 2.
                FileUtil.intentOtherAppWithBundle(getActivity(),"com.gznb.game.ui.manager.activity.NewFuliWebViewActivity",  "url", "http://sys.example/home/monthCard/index_v2103", "type", 2, "","");
            }
        });
        voucherListView.addHeaderView(view);
    }


    @Override
    public void getvouchersSuccess(VouchersInfo vouchersInfo) {
        // Stored before the checks, so an empty response replaces the earlier paging info, and a
        // null one leaves vouchersInfo null so the next load-more fails.
        this.vouchersInfo=vouchersInfo;
        try {
            // An empty list, a null list or a total count of "0" all count as no data. On page 1 the
            // adapter is cleared and the empty view is shown.
            if(vouchersInfo.getList()!=null && vouchersInfo.getList().size()!=0 && !"0".equals(vouchersInfo.getPagination().getTotalCount())){
                // onLoadMore has already raised page before the request, so only page-1 results
                // clear the rows; later pages append.
                if(pagination.page==1){
                    voucherAdapter.clearData();
                }
                voucherAdapter.addData(vouchersInfo.getList(), 1);
                // Runs after every append, so it sees all rows rather than only the new page.
                StringUtil.setListViewHeightBasedOnChildren(voucherListView);
                noDataView.setVisibility(View.GONE);
            }else{
                if(pagination.page==1){
                    voucherAdapter.clearData();
                    noDataView.setVisibility(View.VISIBLE);
                }
                ll_bottom.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // A null response or pagination throws and is only printed; the views keep their
            // state.
            e.printStackTrace();
        }

    }

    @Override
    public void getreceivedVouchersFail() {
        // A failed load-more steps the page counter back, so the next one asks for the same page.
        if (pagination.page > 1) {
            pagination.page--;
        }
        // Ends the refresh as failed even when the failing request was a load-more.
        refreshLayout.finishRefresh(false);
    }

    public void setRefreshListeners(){
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, so getvouchersSuccess clears the old rows
                // first.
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
                    // Stops paging once the last received page reaches the total, e.g. page 2 × 20
                    // per page = 40 ≥ total 35. Until a response has arrived vouchersInfo is null, so
                    // the exception path ends the load-more as failed.
                    if(vouchersInfo.getPagination().getCurrentPage()*vouchersInfo.getPagination().getPerPage()>=vouchersInfo.getPagination().getTotalCount()){
                        refreshlayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        // ll_bottom shows only once the end is reached; the other paths hide it.
                        ll_bottom.setVisibility(View.VISIBLE);
                    }else {
                        // Raised before the request; getreceivedVouchersFail steps it back on
                        // failure.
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
