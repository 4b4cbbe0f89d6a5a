/*
 * Shows HouseRecommendDialog over an otherwise bare activity, passing the clue source, project
 * name and city id from the launching intent's extras. The activity finishes itself when the
 * dialog chain reports that it is done.
 */
package com.torneza.newlink.house.recommend.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.torneza.newlink.R;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

public class HouseRecommendDialogActivity extends PluginFragmentActivity {
    private int clueSource = 122;
    private String projectName;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing clueSource extra falls back to 123.
        clueSource = bundle.getInt("clueSource", 123);
        projectName = bundle.getString("projectName");
        cityId = bundle.getString("cityId");
        initView();
    }

    void initView() {
        setContentView(R.layout.activity_house_recommand_dialog);
        HouseRecommendDialog dialog = new HouseRecommendDialog(this, clueSource, projectName, cityId);
        dialog.show();
        // This listener is passed on to any sure or tip dialog that follows, so the activity
        // finishes after the last of them closes.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }
}
