/*
 * Activity that only hosts HouseRecommendDialog: it reads clueSource, projectName and cityId from
 * the intent extras, shows the dialog, and finishes when the recommend flow reports its end.
 */
package com.torneza.business_house_center.house.recommend.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torneza.business_house_center.R;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

public class HouseRecommendDialogActivity extends PluginFragmentActivity {
    private int clueSource = 122;
    private String projectName;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The field's initial 122 is overwritten here, and a missing clueSource extra gives 123.
        clueSource = bundle.getInt("clueSource", 123);
        projectName = bundle.getString("projectName");
        cityId = bundle.getString("cityId");
        initView();
    }

    void initView() {
        setContentView(R.layout.hc_activity_house_recommand_dialog);
        HouseRecommendDialog dialog = new HouseRecommendDialog(this, clueSource, projectName, cityId);
        dialog.show();
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Called when the form, the confirm step or a tip dialog ends the flow.
                finish();
            }
        });
    }

}
