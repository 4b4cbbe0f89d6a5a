// Stand-in for the pickerview library (org.jaaksi.pickerview): the bar above the picker columns.
package org.jaaksi.pickerview.topbar;

import android.view.View;
import android.widget.TextView;

public interface ITopBar {

    View getTopBar();

    View getBtnCancel();

    View getBtnConfirm();

    TextView getTitleView();
}
