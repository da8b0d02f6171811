// Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: an empty view
// that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) { super(context); }
    /**
     * The SDK needs the size and unit id set before loadAd. This stub ignores them.
     */
    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String id) {}
    public void loadAd(AdRequest request) {}
    public void destroy() {}
}
