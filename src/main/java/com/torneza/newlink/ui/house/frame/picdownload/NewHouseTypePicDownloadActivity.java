/*
 * Shows every floor plan of a new-home project in a grid so the user can pick images to download.
 * The bean list arrives under "data" and goes to NewHouseTypeAdapter, whose callbacks refresh the
 * save count or open NewHouseFrameSelectActivity at the tapped position. That preview returns
 * RESULT_OK with its edited list, which replaces this one. It returns 301 after saving, and then
 * this screen closes as well. Save here downloads the ticked images only when at least one is
 * ticked.
 */
package com.torneza.newlink.ui.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.torneza.newlink.ui.house.album.OnSelectPicListener;
import com.torneza.newlink.ui.house.model.NewHouseFrameBean;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新房全部房型图的下载界面
 */

public class NewHouseTypePicDownloadActivity extends BaseActivity implements OnSelectPicListener {

    @BindView(R.id.btn_back)
    LinearLayout        mBtnBack;
    @BindView(R.id.btn_save)
    CommonTextView      mBtnSave;
    @BindView(R.id.gd_download)
    GridView            mGdDownload;
    private List<NewHouseFrameBean> listBeans;
    /**
     * 301 is what the preview sets after saving, and 300 tags the request that opens it.
     */
    public static final int RESULT_FRAME_SELECT = 301;
    public static final int REQUEST_FRAME_SELECT = 300;
    /**
     * The key the preview reads its starting page from.
     */
    public static final String VIEW_INDEX = "viewIndex";

    private NewHouseTypeAdapter adapter;

    // 展示模式下隐藏按钮
    public final static String STATUS_KEY = "statusKey";
    /**
     * Status values; DOWNLOAD_DISPLAY makes the adapter hide tick icons.
     */
    public final static String DOWNLOAD_DISPLAY = "downloadDisplay";
    public final static String DOWNLOAD_EDIT = "downloadEdit";
    private String status = DOWNLOAD_EDIT;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // The same "data" key is used to send the list to the preview and to read it back.
        listBeans = (List<NewHouseFrameBean>) bundle.getSerializable("data");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhouse_type_download);
        ButterKnife.bind(this);
        setTitle(R.string.album_house_type_select);

        mBtnSave.setVisibility(View.VISIBLE);
        // The label starts at 0 whatever flags the incoming beans carry, until the first tick or
        // returned result recounts.
        mBtnSave.setText(getResources().getString(R.string.album_select_save, 0));
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击保存，下载图片，回到相册
                if (countselectFramePic(listBeans) != 0) {
                    BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.toast(NewHouseTypePicDownloadActivity.this, R.string.album_zero_toast);
                }
            }
        });

        //绑定适配器
        adapter = new NewHouseTypeAdapter(this, this);
        adapter.setDatas(listBeans);
        mGdDownload.setAdapter(adapter);
    }

    @Override
    public void onPicSelect(int flag, int selectIndex, boolean flag2) {
        // FROM_SELECT only recounts; FROM_SHOW opens the preview at the tapped position with the
        // current list.
        if (flag == NewHouseTypeAdapter.FROM_SELECT) {
            mBtnSave.setText(getResources()
                    .getString(R.string.album_select_save, countselectFramePic(listBeans)));
        } else if (flag == NewHouseTypeAdapter.FROM_SHOW) {
            Bundle bundle = new Bundle();
            bundle.putInt(VIEW_INDEX, selectIndex);
            bundle.putSerializable("data", (Serializable) listBeans);
            IntentUtil.goToOthersForResult(this, NewHouseFrameSelectActivity.class, bundle, REQUEST_FRAME_SELECT);
        }
    }

    /**
     * 计算选中的图片
     */
    private int countselectFramePic(List<NewHouseFrameBean> list) {
        int sum = 0;
        for (NewHouseFrameBean newHouseFrameBean : list) {
            if (newHouseFrameBean.selected) {
                sum++;
            }
        }
        return sum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRAME_SELECT) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the local one, so the adapter is rebound and the
                // count recomputed from its flags.
                listBeans = (List<NewHouseFrameBean>) data.getSerializableExtra("data");
                adapter.setDatas(listBeans);
                adapter.notifyDataSetChanged();
                mBtnSave.setText(getResources()
                        .getString(R.string.album_select_save, countselectFramePic(listBeans)));
            } else if (resultCode == RESULT_FRAME_SELECT) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Returns the URLs of ticked beans in list order, for the download helper.
     */
    private List<String> getPicUrlList(List<NewHouseFrameBean> list) {
        List<String> urlList = new ArrayList<>();
        for (NewHouseFrameBean newHouseFrameBean : list) {
            if (newHouseFrameBean.selected) {
                urlList.add(newHouseFrameBean.images);
            }
        }
        return urlList;
    }
}
