// Stand-in for chrisbanes' PhotoView listener (AAR only): told where the picture now lies.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
