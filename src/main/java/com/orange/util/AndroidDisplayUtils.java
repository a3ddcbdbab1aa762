/*
 * Reports the screen size in pixels from the display metrics of the context's resources, as a
 * subclass of IDisplayUtils.
 */
package com.orange.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AndroidDisplayUtils extends IDisplayUtils{
    Context mContext;

    public AndroidDisplayUtils(Context pContext) {
        mContext = pContext;
    }

    public float[] getScreenSize() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // Width comes first and height second, both whole pixel counts widened to float.
        return new float[] {displayMetrics.widthPixels, displayMetrics.heightPixels};
    }
}
