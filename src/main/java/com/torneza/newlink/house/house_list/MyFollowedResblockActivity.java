/*
 * Lists the projects the user follows, page by page from HouseApi, and lets the user open or
 * unfollow them. An item click opens the detail page only when its status is "1"; any other status
 * shows an offline toast. showUnFollowDialog asks for confirmation, then unFollowRequest sends
 * followResblock with 0 and reloads the list with refreshData when the call succeeds.
 */
package com.torneza.newlink.house.house_list;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

/**
 * 关注楼盘
 */
public class MyFollowedResblockActivity extends BasePageListActivity<NewhousesItem>{

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        titleBar.setTitle(R.string.my_followed_resblock_title);

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int position) {
                if (TextUtils.equals(data.status, "1")){ //线上楼盘可进入
                    // Passes "my_newhouse" as the source tag for the detail page.
                    HouseDetailActivity.invoke(MyFollowedResblockActivity.this, data.projectId, "my_newhouse");
                } else {
                    ToastUtil.toast(MyFollowedResblockActivity.this, R.string.toast_house_offline);
                }
            }
        });

        // Asks for the first page once the title and click handling are set.
        refreshData();
    }

    @Override
    protected void onFetchList(final PagerHandler<NewhousesItem> pagerHandler) {
        // The pager's limit is passed before its offset, in that argument order.
        ApiClient.create(HouseApi.class).getFollowedResblockResponse(pagerHandler.pageLimit(), pagerHandler.pageOffset()).enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(getActivity()) {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> response) {
                if (response != null && response.data != null){
                    // The more flag tells the pager whether another page exists.
                    pagerHandler.addList(response.data.voList, response.data.more);
                }
            }
        });
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new NewHousesListAdapter(this);
    }

    /**
     * Cancel has no listener, so it only closes the dialog. Confirming dismisses the dialog first
     * and then sends the unfollow request for the captured projectId.
     */
    public void showUnFollowDialog(final String projectId){
        MyAlertDialog myAlertDialog = new MyAlertDialog(this);
        myAlertDialog.setMessage(R.string.unfollow_text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unFollowRequest(projectId);
                    }
                })
                .show();
    }

    private void unFollowRequest(String projectId) {
        // The second argument, 0, is the value this class uses to unfollow the project.
        ApiClient.create(HouseApi.class).followResblock(projectId, 0).enqueue(new SimpleCallback<Result>(getActivity()) {
            @Override
            public void onResponse(HttpCall<Result> call, Result response) {
                // On success the list is reloaded, so the unfollowed project drops out. On failure
                // a toast reports that unfollowing failed.
                if (isSuccess()){
                    refreshData();
                }else {
                    ToastUtil.toast(MyFollowedResblockActivity.this, "取消关注失败");
                }
            }
        });
    }
}
