/*
 * Hosts the house share widget inside an activity. The activity reads the house detail JSON and
 * share options from its intent, starts either a normal or a VR share, and finishes when the
 * widget is dismissed. A listener turns each platform code the widget reports into a label and
 * logs it together with the project's resblock id. Finishing skips the exit animation.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.ke.ljplugin.loader.a.PluginFragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class HouseShareTransActivity extends PluginFragmentActivity implements DialogInterface.OnDismissListener {

    HouseShareWidget houseShareWidget;

    HouseDetailBean houseDetailBean;
    /**
     * Accepted "shareType" extras: "1" for a normal share and "2" for a VR share. A missing or
     * empty value defaults to "1"; any other value finishes the activity at once.
     */
    private static final String SHARE_NORMAL="1";
    private static final String SHARE_VR = "2";

    /**
     * Reads an asset file line by line and joins the lines with no separators. If open or read
     * throws an IOException, it returns whatever text was collected so far, which is empty when
     * the open itself failed.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window created there.
        setTheme(ThemeHelper.getCurrentAppTheme());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // The "data" extra is parsed as JSON into the bean; the share listener below still treats
        // the bean and its nested fields as possibly null.
        houseDetailBean = (HouseDetailBean) DataUtil.fromJson(intent.getStringExtra("data"), HouseDetailBean.class);
        String shareType= intent.getStringExtra("shareType");
        String xcxsource = intent.getStringExtra("xcxsource");
        String frameId = intent.getStringExtra("frameId");
        String from = intent.getStringExtra("from");
        // For example, "2" passes the checks and leads to doVrShare, while "3" finishes the
        // activity.
        if(TextUtils.isEmpty(shareType)){
            shareType=SHARE_NORMAL;
        }else if(!TextUtils.equals(shareType,SHARE_NORMAL)&&!TextUtils.equals(shareType,SHARE_VR)){
            finish();
            return;
        }

        houseShareWidget = new HouseShareWidget(this);
        houseShareWidget.bindData(houseDetailBean);
        // Registering this activity as the dismiss listener ties its lifetime to the widget:
        // closing the share UI ends the activity through onDismiss.
        houseShareWidget.setOnDismissListener(this);
        houseShareWidget.setFrom(from);

        if(SHARE_NORMAL.equals(shareType)){
             houseShareWidget.doShare(xcxsource);
        }else{
            houseShareWidget.doVrShare(xcxsource,frameId);
        }

        houseShareWidget.setShareDigListener(new HouseShareWidget.ShareDigListener() {
            @Override
            public void dig(int platform) {
                // Any platform code without a case here, such as 4 or 5, leaves the mode logged as
                // an empty string.
                String way = "";
                switch (platform) {
                    case 0:
                        way = "wechat";
                        break;
                    case 1:
                        way = "Wechat_Moments";
                        break;
                    case 2:
                        way = "QQ";
                        break;
                    case 3:
                        way = "QQ_Moments";
                        break;
                    case 6:
                        way = "Message";
                        break;
                    case 11:
                        way = "poster";
                        break;
                }
                String project_id;
                // Falls back to an empty project id when the bean, extra_info or resblock_id is
                // missing, so the event is still logged.
                if (houseDetailBean == null || houseDetailBean.extra_info == null || houseDetailBean.extra_info.resblock_id == null) {
                    project_id = "";
                } else {
                    project_id = houseDetailBean.extra_info.resblock_id;
                }

                DigStatisticsManager.saveEvent("34225", "AppClick", "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("agent_id", AgentConfig.getAgentId())
                                .put("cityID", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .put("project_id", project_id)
                                .put("newhouse_share_mode", way)
                                .build());

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish removes the exit transition, so the activity closes
        // without an animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }


}
