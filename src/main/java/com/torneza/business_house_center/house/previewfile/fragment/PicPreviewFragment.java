/*
 * Shows one picture in a zoomable PhotoView; the file comes from a FilePicPreviewViewModel scoped
 * to the host activity, so the activity must set mFilePicBean before this fragment's
 * activity-created callback runs.
 */
package com.torneza.business_house_center.house.previewfile.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.previewfile.bean.FilePicBean;
import com.torneza.business_house_center.house.previewfile.viewmodel.FilePicPreviewViewModel;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.photoview.PhotoView;

public class PicPreviewFragment extends BaseFragment {
    private PhotoView photoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not applied here; the
        // fragment manager attaches the view later.
        View view = inflater.inflate(R.layout.hc_pic_preview_fragment_layout, null);
        photoView = (PhotoView) view.findViewById(R.id.pic_preview_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPic();
    }

    private void loadPic() {
        if (getActivity() == null) {
            return;
        }
        // Scoping to the activity returns the same ViewModel instance the activity holds, which is
        // how the bean reaches this fragment.
        ViewModelProvider provider = ViewModelProviders.of(getActivity());
        FilePicPreviewViewModel viewModel = provider.get(FilePicPreviewViewModel.class);
        if (viewModel.mFilePicBean != null) {
            // The preview URL is preferred; the download URL is the fallback when it is empty, and
            // if both are empty the loader is still called.
            String url = viewModel.mFilePicBean.fileUrl;
            if (TextUtils.isEmpty(url)) {
                url = viewModel.mFilePicBean.fileDownloadUrl;
            }
            // The same picture icon is passed for both drawable arguments.
            CydetecImageLoader.loaderCenterInside(getActivity(), url, com.torneza.newlink.libcore.R.drawable.icon_gridview_picture_normal, com.torneza.newlink.libcore.R.drawable.icon_gridview_picture_normal, photoView);
        }
    }
}
