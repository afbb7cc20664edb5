// Stand-in for the mini-program runtime's container screen 1 (a host program, not rebuilt here):
// an empty Activity, so that TaskToFrontActivity.findTaskAffinity has a class to match.
package com.tencent.luggage.wxa.standalone_open_runtime.container;

import android.app.Activity;

public class WxaContainerActivity1 extends Activity {
}
