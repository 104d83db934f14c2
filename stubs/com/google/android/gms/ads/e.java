// Stand-in for the ad SDK's banner view, which no registry serves: it keeps the size, unit id and
// request that it is given, and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e extends View {
    public d_2 size;
    public String unitId;
    public b_2 request;
    public boolean destroyed;

    public e(Context context) {
        super(context);
    }

    public void a(d_2 size) {
        this.size = size;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 request) {
        this.request = request;
    }

    public void a() {
        destroyed = true;
    }
}
