// Stand-in for the pickerview library (org.jaaksi.pickerview): an item a picker column shows.
package org.jaaksi.pickerview.dataset;

public interface PickerDataSet {

    /** Text shown in the picker column. */
    CharSequence getCharSequence();

    /** Value used to find the item again (setSelectedWithValues). */
    String getValue();
}
