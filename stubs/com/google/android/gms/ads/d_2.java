// Stand-in for the ad SDK's banner size: only the banner, 50 dp high.
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 a = new d_2(50);

    private final int height;

    private d_2(int height) {
        this.height = height;
    }

    public int a() {
        return height;
    }
}
