// Stand-in for RxTool (com.vondear.rxtool): units for RxTimeTool.
package com.vondear.rxtool;

public class RxConstTool {
    public enum TimeUnit {
        MIN(60 * 1000L);

        final long millis;

        TimeUnit(long millis) {
            this.millis = millis;
        }
    }
}
