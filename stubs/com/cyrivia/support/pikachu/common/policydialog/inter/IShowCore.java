// Stand-in for the maker's support library (com.cyrivia.support): what a dialog policy can ask of its core.
package com.cyrivia.support.pikachu.common.policydialog.inter;

public interface IShowCore {
    void show();

    void dismiss();
}
