// Stand-in for the host app's owner of life-cycle callbacks.
package com.tencent.reading.dynamicload.bridge.image;

public interface ILifeCycleCallbackEntry {
    void registerLifeCycleCallback(ILifeCycleCallback callback);
}
