/*
 * Presents the frame pictures in a grid where the user picks which ones to download, and works
 * with NewHouseFrameSelectActivity for full-screen preview. The list read in initIntentData is
 * handed to NewHouseTypeAdapter, which flips selected flags on those same objects, so counting and
 * downloading here always see the adapter's edits. Tapping a picture opens the preview with the
 * list and its position. On return, the preview either sends back its edited list, which replaces
 * this one, or reports that it has already downloaded, in which case this screen finishes too.
 */
package com.torneza.business_house_center.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.album.OnSelectPicListener;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseTypePicDownloadActivity extends BaseActivity implements OnSelectPicListener {

    /**
     * Bundle key for the page the preview opens on.
     */
    public static final String VIEW_INDEX = "viewIndex";
    /**
     * Status strings; NewHouseTypeAdapter hides its select icons only for DOWNLOAD_DISPLAY.
     */
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";
    public static final String DOWNLOAD_EDIT = "downloadEdit";
    public static final String STATUS_KEY = "statusKey";
    /**
     * Request code for the preview, followed by the result code the preview returns after it has
     * started a download itself.
     */
    public static final int REQUEST_FRAME_SELECT = 300;
    public static final int RESULT_FRAME_SELECT = 301;
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;

    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnSave;

    @BindView(R.id.gd_download)
    GridView mGdDownload;

    private List<HouseDetailBean.SellingFrameBean.ListBean> listBeans;
    private NewHouseTypeAdapter adapter;
    private String status = DOWNLOAD_EDIT;


    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Reads the list under data from the incoming bundle; the adapter and both counters in
        // this screen read it afterwards.
        listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) savedInstanceState.getSerializable("data");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.hc_activity_newhouse_type_download);
        ButterKnife.bind(this);
        setTitle(R.string.hc_album_house_type_select);
        mBtnSave.setVisibility(View.VISIBLE);
        // The label starts at a count of zero and is refreshed on each FROM_SELECT callback and
        // after the preview returns its list.
        mBtnSave.setText(getResources().getString(R.string.hc_album_select_save, 0));
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with nothing selected only shows a toast; otherwise the selected URLs are
                // downloaded and the screen closes with RESULT_OK.
                if (countselectFramePic(listBeans) != 0) {
                    BitmapDownloadHelper.downloadPic(getPicUrlList(listBeans));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.toast(NewHouseTypePicDownloadActivity.this, R.string.album_zero_toast);
                }
            }
        });
        adapter = new NewHouseTypeAdapter(this, this);
        adapter.setDatas(listBeans);
        mGdDownload.setAdapter(adapter);
    }

    @Override
    public void onPicSelect(int from, int position, boolean deleted) {
        // FROM_SELECT needs only a recount, because the adapter has already flipped the flag on
        // the shared item; FROM_SHOW opens the preview.
        switch (from) {
            case NewHouseTypeAdapter.FROM_SELECT:
                mBtnSave.setText(getResources().getString(R.string.hc_album_select_save, countselectFramePic(listBeans)));
                break;
            case NewHouseTypeAdapter.FROM_SHOW:
                Bundle bundle = new Bundle();
                bundle.putInt(VIEW_INDEX, position);
                // The preview edits the list it receives here and returns it under the same key.
                bundle.putSerializable("data", (Serializable) listBeans);
                IntentUtil.goToOthersForResult(this, NewHouseFrameSelectActivity.class, bundle, REQUEST_FRAME_SELECT);
                break;
        }
    }


    private int countselectFramePic(List<HouseDetailBean.SellingFrameBean.ListBean> listBeans) {
        int count = 0;
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : listBeans) {
            if (listBean.selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FRAME_SELECT) {
            if (RESULT_OK == resultCode) {
                // RESULT_OK comes from the preview's back button. Its list replaces listBeans and
                // is set on the adapter again, so the grid icons and the count match the choices
                // made in the preview.
                listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) data.getSerializableExtra("data");
                adapter.setDatas(listBeans);
                adapter.notifyDataSetChanged();
                mBtnSave.setText(getResources().getString(R.string.hc_album_select_save, countselectFramePic(listBeans)));
            } else if (RESULT_FRAME_SELECT == resultCode) {
                // The preview has already downloaded, so this screen skips its own download and
                // closes with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Gathers the images URLs of the selected items in list order for BitmapDownloadHelper.
     */
    private List<String> getPicUrlList(List<HouseDetailBean.SellingFrameBean.ListBean> listBeans) {
        List<String> picUrlList = new ArrayList<>();
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : listBeans) {
            if (listBean.selected) {
                picUrlList.add(listBean.images);
            }
        }
        return picUrlList;
    }
}
