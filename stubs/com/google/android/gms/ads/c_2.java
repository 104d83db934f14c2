// Stand-in for the ad SDK's request builder: it builds an empty request.
package com.google.android.gms.ads;

public final class c_2 {
    public b_2 a() {
        return new b_2();
    }
}
