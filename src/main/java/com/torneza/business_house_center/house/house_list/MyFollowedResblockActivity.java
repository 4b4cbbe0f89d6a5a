/*
 * Lists followed residential projects page by page from HouseApi.getFollowedResblockResponse.
 * Tapping an item opens its detail page only when its status is "1"; any other status shows an
 * offline toast. showUnFollowDialog asks for confirmation and then calls unFollowRequest. That
 * request sends followResblock with 0 and, on success, calls refreshData so the list is loaded
 * again.
 */
package com.torneza.business_house_center.house.house_list;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.HouseDetailActivity;
import com.torneza.business_house_center.house.house_list.adapter.NewHousesListAdapter;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.MyAlertDialog;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

public class MyFollowedResblockActivity extends BasePageListActivity<NewhousesItem> {

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        // Sets the title through the titleBar parameter rather than the mTitleBar field.
        titleBar.setTitle(R.string.hc_my_followed_resblock_title);
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem data, View view, int pos) {
                // status "1" means the project is still online
                if (TextUtils.equals(data.status, "1")) {
                    // "my_newhouse" is passed to the detail page as the entry source.
                    HouseDetailActivity.invoke(MyFollowedResblockActivity.this, data.projectId, "my_newhouse");
                } else {
                    ToastUtil.toast(MyFollowedResblockActivity.this, R.string.hc_toast_house_offline);
                }
            }
        });
        // Starts the first page load through onFetchList.
        refreshData();
    }

    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new NewHousesListAdapter(this);
    }

    @Override
    protected void onFetchList(final PagerHandler<NewhousesItem> pageHandler) {
        // This API takes the limit first and the offset second.
        ApiClient.create(HouseApi.class).getFollowedResblockResponse(pageHandler.pageLimit(), pageHandler.pageOffset())
                .enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>(getActivity()) {

                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call,
                            Result<ListVo<NewhousesItem>> result) {
                        if (result == null || result.data == null) {
                            return;
                        }
                        // The "more" flag tells the pager whether to ask for another page.
                        pageHandler.addList(result.data.voList, result.data.more);
                    }
                });

    }

    /**
     * The cancel button has no listener attached. Only the positive button sends the unfollow
     * request.
     */
    public void showUnFollowDialog(String projectId) {
        new MyAlertDialog(this)
                .setMessage(R.string.hc_unfollow_text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is dismissed before the request starts; the request runs
                        // asynchronously.
                        dialogInterface.dismiss();
                        unFollowRequest(projectId);
                    }
                }).show();
    }

    private void unFollowRequest(String projectId) {
        {
            // The second argument, 0, is the value sent for unfollowing, as the failure toast
            // "取消关注失败" shows.
            ApiClient.create(HouseApi.class).followResblock(projectId, 0).enqueue(new SimpleCallback<Result>(getActivity()) {
                @Override
                public void onResponse(HttpCall<Result> call, Result result) {
                    // On success, refreshData reloads the list so the unfollowed project drops out
                    // of it. Otherwise a failure toast is shown and the list stays as it is.
                    if (isSuccess()) {
                        refreshData();
                    } else {
                        ToastUtil.toast(MyFollowedResblockActivity.this, "取消关注失败");
                    }
                }
            });
        }
    }

}
