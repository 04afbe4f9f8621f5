// Stand-in for the Google Mobile Ads SDK, which is not served here: an empty banner that keeps the
// request it is given and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest request;

    /**
     * The SDK's AdView reads its ad size and unit id from these XML attributes; here they only
     * reach FrameLayout.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
