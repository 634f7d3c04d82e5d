/*
 * Passes the given object and cache file name to FileObjectStore.writeObject when run. As a
 * Runnable, it lets the caller schedule the write on another thread.
 */
package com.tencent.reading.sports.ui;

import com.tencent.reading.sports.copy.FileObjectStore;

class SaveObjectTaskA implements Runnable {
    final SportBaseFragment fragment;
    final Object toSaveObj;
    final String cacheFileName;

    SaveObjectTaskA(SportBaseFragment fragment, Object toSaveObj, String cacheFileName) {
        this.fragment = fragment;
        this.toSaveObj = toSaveObj;
        this.cacheFileName = cacheFileName;
    }

    @Override
    public void run() {
        FileObjectStore.writeObject(toSaveObj, cacheFileName);
    }
}
