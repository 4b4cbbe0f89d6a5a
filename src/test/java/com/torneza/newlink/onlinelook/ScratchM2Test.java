package com.torneza.newlink.onlinelook;

import static com.torneza.newlink.manager.ManagerJobsTest.texts;

import com.torneza.plugin.newlink.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ScratchM2Test {
    static void rv(android.view.View v, String ind) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView r = (androidx.recyclerview.widget.RecyclerView) v;
            System.out.println("RV " + (r.getAdapter() == null ? -1 : r.getAdapter().getItemCount()) + " h=" + r.getHeight() + " children=" + r.getChildCount() + " shown=" + r.isShown());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) rv(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
        }
    }

    @Test
    public void look() {
        String[] steps = System.getProperty("m2.steps", "").split("\\|");
        Start start = new Start().route(System.getProperty("m2.route"));
        System.out.println("#### " + start.activity + "\n" + texts(start));
        String get = System.getProperty("m2.get", "");
        if (!get.isEmpty()) {
            try {
                java.net.URL u = new java.net.URL(com.torneza.plugin.newlink.StartApplication.server.baseUrl() + get);
                System.out.println("GET " + new java.util.Scanner(u.openStream(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) { throw new RuntimeException(e); }
        }
        rv(start.activity.getWindow().getDecorView(), "");
        for (String s : steps) {
            if (s.isEmpty()) continue;
            start.act(s);
            System.out.println("#### after " + s + " " + start.activity + "\n" + texts(start));
        }
    }
}
