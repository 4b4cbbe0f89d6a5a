/*
 * Shows a chat icon whose click listener is set once in the constructor. A click logs event 30055
 * for the project detail page, then calls IMHandler.goToChat with IS_MSG_LIST set to true.
 */
package com.torneza.newlink.house.house_detail.widgets.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.cyrivia.support.component.KeWidget;

/**
 * Title-bar message icon of the project detail: a tap opens the IM message list.
 */
public class ChatWidget extends KeWidget {

    public ChatWidget(Context context) {
        // Delegates to the two-argument constructor, so the listener is set up both for widgets
        // created in code and for those inflated from XML.
        this(context, null);
    }

    public ChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no parameters; null is passed in their place.
                DigStatisticsManager.saveEvent("30055", "AppClick", "newhouse/project/detail", null);
                Bundle bundle = new Bundle();
                bundle.putBoolean(IMHandler.IS_MSG_LIST, true);
                // The first argument is null; the bundle alone carries the message-list flag.
                IMHandler.goToChat(null, bundle);
            }
        });
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_title_chat;
    }
}
