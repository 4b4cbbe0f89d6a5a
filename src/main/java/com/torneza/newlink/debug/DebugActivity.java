/*
 * Debug menu screen: onFetchList builds a fixed list of labelled actions and hands it to the
 * pager. Each Item pairs a button label with a Runnable, and ViewHolder shows the label on a
 * button that runs the Runnable when tapped. The actions open the Flutter route tester fragment,
 * the route list screen, a report screen, or a fixed Router route.
 */
package com.torneza.newlink.debug;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.UniversalActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListActivity;
import com.torneza.newlink.work.report.NewReportActivity;
import com.cydetec.router2.Router;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.RecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.ArrayList;
import java.util.List;

public class DebugActivity extends BasePageListActivity<DebugActivity.Item> {
    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);
        titleBar.setTitle("新房调试页面");
        // Loads right after setup so the menu appears without user action; it comes after
        // super.init so the base class's list is ready first.
        refreshData();
    }

    @Override
    protected AbsRecyclerViewAdapter<Item> newAdapter() {
        return new RecyclerViewAdapter<>(getActivity()).register(ViewHolder.class);
    }


    @Override
    protected void onFetchList(PagerHandler<Item> pager) {
        List<Item> list = new ArrayList<>();
        list.add(new Item("flutter 路由", new Runnable() {
            @Override
            public void run() {
                // Goes through UniversalActivity instead of an Intent because FlutterNavF is a
                // fragment, not an activity.
                UniversalActivity.invoke(getContext(), FlutterNavF.class);
            }
        }));
        list.add(new Item("scheme List", new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getContext(), SchemeListActivity.class));
            }
        }));
        list.add(new Item("报备", new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getContext(), NewReportActivity.class));
            }
        }));
        list.add(new Item("分享", new Runnable() {
            @Override
            public void run() {
                // Navigates by route string through Router, using this activity as the starting
                // point instead of an Intent.
                Router.create("lianjiaatom://newhouse/store/map").navigate(DebugActivity.this);
            }
        }));

        // All four items reach the pager in one addList call; the list is built here, not fetched,
        // so there is nothing more to page in.
        pager.addList(list, false);
    }


    /**
     * Holds a label and the action its row runs; the fields are public so ViewHolder reads them
     * directly.
     */
    static class Item {
        public String name;
        public Runnable runnable;

        public Item(String name, Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }
    }

    static class ViewHolder extends AbsRecycleViewHolder<Item> {
        Button text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.btn_text);
        }

        @Override
        protected void bindView(final Item bean, int position, Context context) {
            text.setText(bean.name);
            // Set on every bind because holders are reused across rows; replacing the listener
            // stops a reused button from running the previous row's Runnable.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bean.runnable.run();
                }
            });
        }

        @Override
        public int requestLayoutId() {
            return R.layout.simple_list_item;
        }
    }
}
