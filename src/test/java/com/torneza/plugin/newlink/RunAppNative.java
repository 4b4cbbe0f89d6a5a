/*
 * The same start as RunApp, but with Robolectric's native graphics, so the PNG holds drawn pixels.
 */
package com.torneza.plugin.newlink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start in native graphics mode, so -Dpng=FILE draws real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunAppNative {
    @Test
    public void run() throws Exception {
        Start.run();
    }
}
