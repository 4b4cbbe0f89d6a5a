// Stand-in for the pickerview library (org.jaaksi.pickerview): an option with its sub-options (next column).
package org.jaaksi.pickerview.dataset;

import java.util.List;

public interface OptionDataSet extends PickerDataSet {

    List<? extends OptionDataSet> getSubs();
}
