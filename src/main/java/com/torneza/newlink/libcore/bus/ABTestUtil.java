/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.torneza.newlink.libcore.bus;

public class ABTestUtil {
}
