// Stand-in for the host app's Flutter page "agent certification check" (route newhouse/certification/check), which is not part of the plug-in's sources.
package com.torneza.newlink.fjh.identification;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain screen opened by the certification-check route. It only states that the real page is a
 * Flutter page of the host; the native identification flow (AgentIdentificationDialogActivity)
 * does the actual work.
 */
public class AgentidentficationFlutterActivity extends Activity {

    public static final String STAND_IN_TEXT = "实名认证校验（宿主 Flutter 页面的替身）";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        text.setText(STAND_IN_TEXT);
        setContentView(text);
    }
}
