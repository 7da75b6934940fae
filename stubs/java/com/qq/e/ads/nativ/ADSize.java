package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK's ADSize (not the SDK's own code): a native ad's size in dp. */
public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
