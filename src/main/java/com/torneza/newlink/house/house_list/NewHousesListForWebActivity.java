/*
 * Hosts NewHouseListFragment inside a generic activity shell under a fixed title.
 */
package com.torneza.newlink.house.house_list;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.libbase.util.UniversalActivity;
import com.torneza.newlink.support.component.TitleBar;

public class NewHousesListForWebActivity extends UniversalActivity {
    @Override
    protected void init(ViewGroup contentView, TitleBar titleBar) {
        super.init(contentView, titleBar);
        // The title is a fixed literal here, not read from the intent as in NewHousesListActivity.
        titleBar.setTitle("新房");
    }

    @Override
    protected Class<? extends Fragment> requestFragmentClazz() {
        return NewHouseListFragment.class;
    }
}
