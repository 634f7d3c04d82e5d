// Stand-in for the host app's life-cycle callback, told when its owner is destroyed.
package com.tencent.reading.dynamicload.bridge.image;

public interface ILifeCycleCallback {
    void onDestroy();
}
