/*
 * Registers a new FunctionWorkImpl with FunctionBus each time init is called.
 */
package com.torneza.newlink.init;

import com.torneza.newlink.libcore.bus.function.FunctionBus;
import com.torneza.newlink.work.bus.FunctionWorkImpl;

/**
 * 初始化组件
 */
public class InitManager {

    public static void init(){
        FunctionBus.addFunction(new FunctionWorkImpl());
    }
}
