// Stand-in for the ad SDK's ad request, which the banner stand-in keeps and never sends.
package com.google.android.gms.ads;

public final class b_2 {
}
