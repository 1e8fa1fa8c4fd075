// Stand-in for SimpleCropView's Callback (AAR only): reports a failed crop.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError(Throwable e);
}
