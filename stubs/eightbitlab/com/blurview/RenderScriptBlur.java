/*
 * Stand-in for BlurView 1.6's eightbitlab.com.blurview.RenderScriptBlur: the algorithm handed to
 * BlurView. It creates no RenderScript context and blurs nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
