// Stand-in for the maker's router library (com.cydetec.router2): a module's route registrar.
package com.cydetec.router2.table;

public interface RouteTableHelper {
    void fillMapping(RouteTable routeTable);
}
