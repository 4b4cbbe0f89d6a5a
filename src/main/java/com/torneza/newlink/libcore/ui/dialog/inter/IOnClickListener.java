/*
 * Click callback that also receives the show core behind the dialog.
 */
package com.torneza.newlink.libcore.ui.dialog.inter;

import android.view.View;

public interface IOnClickListener {

    void onClick(View view, IShowCore core);
}
