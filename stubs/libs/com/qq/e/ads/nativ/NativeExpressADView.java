/*
 * Stand-in for the GDT / YLH ad SDK (com.qq.e.ads.nativ.NativeExpressADView). Written from the
 * app's callers; it does no real work: the stand-in NativeExpressAD never delivers one.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }
}
