/*
 * Shows one header thumbnail with its type name, and a tap records an analytics event and then
 * opens one of three screens: a VR web page, a grouped picture picker (for the last thumbnail) or
 * a preview screen that starts at this thumbnail's image type. All state comes from the bound data
 * returned by getData(), including the full image list that the parent widget copies in. On each
 * tap, generatePicMap clears mImageTitleList and mAlbumMap and rebuilds them by type name, and
 * generatePicMapPreview collects the images that share this thumbnail's type id. The click handler
 * reads these fields right after filling them, so they never carry state from one tap to the next.
 */
package com.torneza.newlink.house.house_detail.widgets.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.album.NewHousePreViewDownloadActivityL;
import com.torneza.newlink.house.album.NewHouseSelectPicActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.model.NewHouseAlbumImageBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.LogUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HeaderImgWidget extends KeVoWidget<HouseDetailBean.HeaderInfoBean.SimpleImagesBean> {

    @BindView(R.id.img_has_vr)
    ImageView img_has_vr;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tv_name;

    /**
     * Replaced with a new list only when the image list is non-empty; it holds just the images
     * whose typeId equals the bound type_id, in their original order.
     */
    ArrayList<NewHouseAlbumImageBean> mPreAlbumMap;
    /**
     * Type names in first-seen order; a position here is the group index that generatePicMap
     * returns.
     */
    private ArrayList<String> mImageTitleList = new ArrayList<>();
    /**
     * The LinkedHashMap keeps insertion order, so iterating its groups follows the same order as
     * mImageTitleList.
     */
    private LinkedHashMap<String, ArrayList<NewHouseAlbumImageBean>> mAlbumMap = new LinkedHashMap<>();

    public HeaderImgWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_header_info_img;
    }

    @Override
    public boolean isValid(HouseDetailBean.HeaderInfoBean.SimpleImagesBean data) {
        // Only null data is rejected; image_url, vr_url and type_name may still be empty.
        return data != null;
    }

    /**
     * This filters rather than groups: images with typeIds A, B, A and a bound type_id of A give a
     * two-item list of the two A images.
     */
    private void generatePicMapPreview(List<HouseDetailBean.HeaderInfoBean.ImagesBean> imagesBeans) {
        if (CollectionUtil.isNotEmpty(imagesBeans)) {
            mPreAlbumMap = new ArrayList<>();
            for (HouseDetailBean.HeaderInfoBean.ImagesBean imagesBean : imagesBeans) {
                NewHouseAlbumImageBean albumImageBean = imagesBean.create();
                if (TextUtils.equals(getData().type_id, albumImageBean.typeId)) {
                    mPreAlbumMap.add(albumImageBean);
                }
            }
        }
    }

    /**
     * 组装房源图片
     * _AlbumMap:         key:typeName
     * _AlbumMapIndex:    当前图片类型在分组中的索引
     * _ImageTitleList:   图片类型List
     */
    private int generatePicMap(List<HouseDetailBean.HeaderInfoBean.ImagesBean> imagesBeans) {
        // Example: images typed X, Y, X, Z, where the bound type_id matches Y's typeId, give
        // titles [X, Y, Z], a group of two images under X, and a return value of 1. If no typeId
        // matches, 0 is returned, which is the first group. Grouping is by typeName, but matching
        // is by typeId and is checked only on the first image of each group.
        int _AlbumMapIndex = 0;
        // Cleared first so that repeated taps rebuild the groups instead of appending duplicates.
        mImageTitleList.clear();
        mAlbumMap.clear();
        if (CollectionUtil.isNotEmpty(imagesBeans)) {
            int imgMapCount = 0;
            for (HouseDetailBean.HeaderInfoBean.ImagesBean imagesBean : imagesBeans) {
                NewHouseAlbumImageBean albumImageBean = imagesBean.create();
                if (!mAlbumMap.containsKey(albumImageBean.typeName)) {
                    ArrayList<NewHouseAlbumImageBean> imageListTitle = new ArrayList<>();
                    imageListTitle.add(albumImageBean);
                    mImageTitleList.add(albumImageBean.typeName);
                    if (TextUtils.equals(getData().type_id, albumImageBean.typeId)) {
                        _AlbumMapIndex = imgMapCount;
                        LogUtil.d("mAlbumMapIndex" + _AlbumMapIndex);
                    }
                    mAlbumMap.put(albumImageBean.typeName, imageListTitle);
                    // Counts distinct groups, not images, so the returned index addresses
                    // mImageTitleList and mAlbumMap.
                    imgMapCount++;
                } else {
                    if (mAlbumMap.get(albumImageBean.typeName) != null) {
                        mAlbumMap.get(albumImageBean.typeName).add(albumImageBean);
                    }
                }
            }
        }
        return _AlbumMapIndex;
    }

    @Override
    protected void bindView(View view, HouseDetailBean.HeaderInfoBean.SimpleImagesBean data) {
        // Shows the default_no_img drawable until the image loads or if it fails.
        CydetecImageLoader.load(getContext(), data.image_url, R.drawable.default_no_img, img);
        // A non-empty vr_url takes priority: the VR badge shows and a tap opens the VR page
        // instead of any album.
        if (!TextUtils.isEmpty(data.vr_url)) {
            img_has_vr.setVisibility(View.VISIBLE);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is recorded only when type_name yields an id from getEvtId.
                    if(!TextUtils.isEmpty(getEvtId())) {
                        imgClickedDig(getEvtId());
                    }
                    BusUtil.goToVrWebActivity(getContext(), data.vr_url, data.image_url);
                }
            });
        } else {
            img_has_vr.setVisibility(View.GONE);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(getEvtId())) {
                        imgClickedDig(getEvtId());
                    }
                    // The parent sets isLast on the final thumbnail; that one opens the full
                    // grouped picker with no start position, and only when there are images.
                    if (getData().isLast) {
                        if (!CollectionUtil.isEmpty(getData().images)) {
                            generatePicMap(getData().images);
                            NewHouseSelectPicActivity.invoke(getContext(), mImageTitleList, mAlbumMap, getData().projectName);
                        }
                    } else {
                        // Both builders must run before invoke, which reads the fields they fill;
                        // imgIndex tells the preview which group to open first.
                        int imgIndex = generatePicMap(getData().images);
                        generatePicMapPreview(getData().images);
                        NewHousePreViewDownloadActivityL.invoke(getContext(),
                                mPreAlbumMap,
                                mImageTitleList, mAlbumMap,
                                "downloadDisplay",
                                getData().projectName,
                                imgIndex);
                    }
                }
            });
        }

        tv_name.setText(data.type_name);
    }

    //"户型"   "效果"  "更多"
    private String getEvtId() {

        // The checks run in order, so a name that contains both of the first two substrings gets
        // "22624"; a name that matches none gets the empty string, which the callers treat as no
        // event.
        return getData().type_name.contains("效果")?"22624":
                getData().type_name.contains("户型")?"22623":
                        getData().type_name.contains("更多")?"22625":"";
    }

    /**
     * Records an AppClick event under the given id with the city code, agent id, project name and
     * focus flag as "1" or "0".
     */
    private void imgClickedDig(String id) {
                //name:顶部图片点击
                //page_id:newhouse/project/detail
                DigStatisticsManager.saveEvent(id, "AppClick",
                        "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                .put("project_name", getData().projectName)
                                .put("is_focus", getData().isFocus?"1":"0")
                                .build());
    }
}
