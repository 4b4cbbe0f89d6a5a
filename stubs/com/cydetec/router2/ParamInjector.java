// Stand-in for the maker's router library (com.cydetec.router2): generated X$$Router$$ParamInjector contract.
package com.cydetec.router2;

/**
 * Implemented by the generated {@code <Target>$$Router$$ParamInjector} classes, which copy intent
 * extras (activities) or arguments (fragments) into the target's @InjectParam fields. The router
 * runs them when the target is created.
 */
public interface ParamInjector {
    void inject(Object target);
}
