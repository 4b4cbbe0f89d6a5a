/*
 * Shows the items from the "data" extra in a grid, lets the user mark them and downloads the
 * marked image URLs. Taps come back from NewHouseTypeAdapter through onPicSelect. A select tap
 * recounts the save label, and a picture tap opens NewHouseFrameSelectActivity with the whole list
 * and the position. onActivityResult then either takes back the list edited there or, when that
 * screen has already downloaded, finishes with RESULT_OK too.
 */
package com.torneza.newlink.house.frame.picdownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.album.OnSelectPicListener;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.BitmapDownloadHelper;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.ui.view.CommonTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseTypePicDownloadActivity extends BaseActivity implements OnSelectPicListener {

    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.tv_bar_right)
    CommonTextView mBtnSave;
    @BindView(R.id.gd_download)
    GridView mGdDownload;
    private NewHouseTypeAdapter adapter;
    private List<HouseDetailBean.SellingFrameBean.ListBean> listBeans;

    public static final String DOWNLOAD_EDIT = "downloadEdit";
    public static final String DOWNLOAD_DISPLAY = "downloadDisplay";
    private String status = DOWNLOAD_EDIT;

    public static final String STATUS_KEY = "statusKey";

    /**
     * Bundle key for the position that NewHouseFrameSelectActivity opens on.
     */
    public static final String VIEW_INDEX = "viewIndex";
    /**
     * Request code for the viewer. RESULT_FRAME_SELECT (301) is the viewer's result after it has
     * saved, and it differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int REQUEST_FRAME_SELECT = 300;
    public static final int RESULT_FRAME_SELECT = 301;

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);

        // The list arrives serialized under "data", the same key the viewer reads and returns.
        listBeans = (List<HouseDetailBean.SellingFrameBean.ListBean>) bundle.getSerializable("data");

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);


        setContentView(R.layout.activity_newhouse_type_download);
        ButterKnife.bind(this);

        setTitle(R.string.album_house_type_select);

        mBtnSave.setVisibility(View.VISIBLE);
        mBtnSave.setText(getResources().getString(R.string.album_select_save, 0));

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While no item is marked, a toast is shown and nothing is downloaded; otherwise
                // the selected URLs go to BitmapDownloadHelper and the screen closes with
                // RESULT_OK.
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
    public void onPicSelect(int from, int position, boolean selectAll) {
        if (from == NewHouseTypeAdapter.FROM_SELECT) {
            // The label is recomputed from listBeans after every select tap in the grid.
            mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
        } else if (from == NewHouseTypeAdapter.FROM_SHOW) {
            Bundle bundle = new Bundle();
            // The viewer receives the full list, not just the tapped item, so it can page through
            // all of them starting at position.
            bundle.putInt(VIEW_INDEX, position);
            bundle.putSerializable("data", (Serializable) listBeans);
            IntentUtil.goToOthersForResult(this, NewHouseFrameSelectActivity.class, bundle, REQUEST_FRAME_SELECT);
        }
    }

    /**
     * Counts the marked items, e.g. 3 when three of eight are marked; the value goes into the
     * album_select_save label.
     */
    private int countselectFramePic(List<HouseDetailBean.SellingFrameBean.ListBean> data) {
        int count = 0;
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : data) {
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
            // RESULT_OK carries the viewer's list with its selected flags; it replaces listBeans
            // and the adapter data so the grid and the label match the viewer.
            if (resultCode == RESULT_OK) {
                listBeans =(List<HouseDetailBean.SellingFrameBean.ListBean>) data.getSerializableExtra("data");
                adapter.setDatas(listBeans);
                adapter.notifyDataSetChanged();
                mBtnSave.setText(getResources().getString(R.string.album_select_save, countselectFramePic(listBeans)));
            } else if (resultCode == RESULT_FRAME_SELECT) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * URLs of the marked items, in list order.
     */
    private List<String> getPicUrlList(List<HouseDetailBean.SellingFrameBean.ListBean> data) {
        List<String> strUrls = new ArrayList<>();
        for (HouseDetailBean.SellingFrameBean.ListBean listBean : data) {
            if (listBean.selected) {
                strUrls.add(listBean.images);
            }
        }
        return strUrls;
    }

}
