/*
 * Builds pre-filled CommonEmptyPanel instances for the no-network and no-data cases, using the
 * context from LibConfig for both the view and its resources. Each call returns a new panel, so
 * one result can sit under only one parent at a time.
 */
package com.torneza.newlink.libcore.ui.interactive.view;

import android.view.View;

import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.LibConfig;

/**
 * 空 panel 帮助类
 */
public class CommonEmptyPanelHelper {

    public static View getNoNetView() {
        CommonEmptyPanel emptyPanel = new CommonEmptyPanel(LibConfig.getContext());
        emptyPanel.setCenterImageView(LibConfig.getContext().getResources().getDrawable(R.drawable.lib_interactive_no_net));
        emptyPanel.setMainTitle(LibConfig.getContext().getResources().getString(R.string.lib_interactive_no_net));
        emptyPanel.setSubTitle(LibConfig.getContext().getResources().getString(R.string.lib_interactive_click_refresh));
        return emptyPanel;
    }

    public static View getNoDataView() {
        CommonEmptyPanel emptyPanel = new CommonEmptyPanel(LibConfig.getContext());
        // Same steps as getNoNetView but with the no-data image and title; both panels share the
        // same subtitle string.
        emptyPanel.setCenterImageView(LibConfig.getContext().getResources().getDrawable(R.drawable.lib_interactive_no_data));
        emptyPanel.setMainTitle(LibConfig.getContext().getResources().getString(R.string.lib_interactive_no_data));
        emptyPanel.setSubTitle(LibConfig.getContext().getResources().getString(R.string.lib_interactive_click_refresh));
        return emptyPanel;
    }

}
