// Stand-in for the maker's throttle library (com.link.throttle): a settled text change of a TextView.
package com.link.throttle;

import android.text.Editable;
import android.widget.TextView;

public final class TextViewAfterTextChangeEvent {
    private final TextView view;
    private final Editable editable;

    public TextViewAfterTextChangeEvent(TextView view, Editable editable) {
        this.view = view;
        this.editable = editable;
    }

    public TextView view() {
        return view;
    }

    public Editable editable() {
        return editable;
    }
}
