/*
 * Flutter route tester: the go button opens whatever route is typed in the text field via
 * FlutterNavigation.start, and two fixed buttons open newhouse/test, one plainly and one for a
 * result. The result comes back in onActivityResult, where request code 100 identifies it and its
 * params are logged.
 */
package com.torneza.newlink.debug;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torneza.newlink.R;
import com.torneza.newlink.support.FlutterNavigation;
import com.torneza.newlink.support.component.BaseTitleFragment;
import com.torneza.newlink.support.component.TitleBar;
import com.cyrivia.support.internal.Clog;

import java.util.HashMap;

public class FlutterNavF extends BaseTitleFragment {
    EditText editText;

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        editText = container.findViewById(R.id.ed_flutter_nav);
        titleBar.setTitle("flutter 跳转");
        container.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so the route is whatever the field holds at that moment; an
                // empty field is passed on unchanged.
                String routerStr = editText.getText().toString();
                FlutterNavigation.start(getActivity(), routerStr);
            }
        });

        container.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlutterNavigation.start(FlutterNavF.this.getActivity(), "newhouse/test");

            }
        });
        container.findViewById(R.id.startForResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 must match the check in onActivityResult, or this result is
                // never logged.
                FlutterNavigation.startForResult(FlutterNavF.this, "newhouse/test", null, 100);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            HashMap<String, String> hashMap = FlutterNavigation.getResultParams(data);
            StringBuffer bundle = new StringBuffer();
            // A null params map still produces a log line, with nothing after the prefix.
            if (hashMap != null) {
                bundle.append(hashMap.toString());
            }
            Clog.d("newhouse/test Bundle:" + bundle);
        }

    }

    @Override
    public int requestLayoutId() {
        return R.layout.layout_activity_flutter_nav;
    }
}
