// Stand-in for the maker's support library (com.cyrivia.support): generated @BindLayout registry of module "business_newhouse".
package com.cyrivia.support.inject;

import java.util.HashMap;
import java.util.Map;

/**
 * Class name (canonical) -> layout id of the module's @BindLayout classes, read by
 * BindLayoutClient. No built class of this module carries @BindLayout, so the map is empty.
 */
public class Business_newhouseBindLayoutInfo {
    public Map<String, Integer> layoutMap = new HashMap<>();
}
