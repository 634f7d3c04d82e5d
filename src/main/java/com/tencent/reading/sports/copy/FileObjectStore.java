/*
 * Serializes objects to files and reads them back with Java object streams, guarding each file
 * with a per-path read/write lock. The path-based entry points reject null or empty paths and
 * delegate to the File-based ones. Those take the lock from getLock, do the I/O and release the
 * lock in finally. Locks sit in a shared map under weak references: callers using the same
 * absolute path at the same time share one lock, and an unused lock can be reclaimed and recreated
 * on the next request.
 */
package com.tencent.reading.sports.copy;

import android.annotation.SuppressLint;

import com.tencent.reading.dynamicload.bridge.DLFileUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 文件操作类
 *
 */
@SuppressLint("SimpleDateFormat")
public class FileObjectStore {
    /* 文件锁 */
    private static java.util.HashMap<String, WeakReference<ReadWriteLock>> locks = new HashMap<String, WeakReference<ReadWriteLock>>();

    public FileObjectStore() {
    }

    /* 获取文件的读写锁 */
    public static ReadWriteLock getLock(String path) {
        ReadWriteLock rwlock = null;
        // The whole map is locked so two threads asking for the same path cannot each create and
        // store a different lock.
        synchronized (locks) {
            if (path == null) {
                throw new NullPointerException("can not lock a null file");
            }
            WeakReference<ReadWriteLock> rw = locks.get(path);
            // A cleared reference means the earlier lock was collected, so a fresh one replaces it
            // under the same key.
            if (rw == null || rw.get() == null) {
                rwlock = new ReentrantReadWriteLock();
                WeakReference<ReadWriteLock> weakref = new WeakReference<ReadWriteLock>(
                        rwlock);
                locks.put(path, weakref);
            } else {
                rwlock = rw.get();
            }
        }

        return rwlock;
    }

    /**
     * 将对象写入文件
     *
     * @param obj
     *            要写入的对象
     * @param path
     *            文件地址
     */
    public static boolean writeObject(Object obj, String path) {
        return writeObjectToPath(path, obj);
    }

    public static Object readObject(String path) {
        return readObjectFromPath(path);
    }

    /**
     * 从文件读取一个对象
     *
     * @param file
     *            所要读取的 File 对象
     */
    public static Object readObjectFromFile(File file) {
        Object obj = null;

        // A null or missing file returns null without taking the lock. Read or deserialization
        // failures, including OutOfMemoryError, are printed and also yield null, so callers cannot
        // tell a failure from a stored null.
        if (file == null || !file.exists()) {
            return null;
        }
        ReadWriteLock lock = getLock(file.getAbsolutePath());
        lock.readLock().lock();
        FileInputStream fis = null;
        ByteArrayInputStream bin = null;
        ObjectInputStream ois = null;
        try {
            fis = new FileInputStream(file);

            // The buffer is sized from the file length cast to int and filled by one read, then
            // deserialized from memory.
            byte buffer[] = new byte[(int) file.length()];
            fis.read(buffer);
            bin = new ByteArrayInputStream(buffer);
            ois = new ObjectInputStream(bin);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            DLFileUtil.safetyCloseStream(ois);
            DLFileUtil.safetyCloseStream(bin);
            DLFileUtil.safetyCloseStream(fis);
            lock.readLock().unlock();
        }
        return obj;
    }

    /**
     * 从文件读取一个对象
     *
     * @param path
     *            文件地址
     */
    public static Object readObjectFromPath(String path) {
        Object obj = null;
        // Null or empty paths yield null without touching the file system or the lock map.
        if (path != null && path.length() > 0) {
            obj = readObjectFromFile(new File(path));
        }
        return obj;
    }

    /**
     * 将对象写入文件
     *
     * @param file
     *            要写入的目标 File
     * @param obj
     *            需要写入的对象
     */
    public static boolean writeObjectToFile(File file, Object obj) {
        boolean rtn = false;
        // A null file returns false. Otherwise success is assumed, then cleared by any exception,
        // OutOfMemoryError or failed close.
        if (file != null) {
            rtn = true;
            ReadWriteLock lock = getLock(file.getAbsolutePath());
            lock.writeLock().lock();
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            ByteArrayOutputStream b = null;
            try {
                if (!file.exists()) {
                    file = DLFileUtil.makeDIRAndCreateFile(file
                            .getAbsolutePath());
                }
                // Serializing into memory first means a failure in writeObject happens before the
                // FileOutputStream exists, so an existing file is not truncated by an object that
                // cannot be serialized.
                b = new ByteArrayOutputStream(4096);

                oos = new ObjectOutputStream(b);

                oos.writeObject(obj);
                oos.flush();

                fos = new FileOutputStream(file);
                b.writeTo(fos);
                b.flush();

            } catch (Exception e) {
                e.printStackTrace();
                rtn = false;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                rtn = false;
            } finally {
                // The closes are chained with &&, so the result turns false as soon as a close
                // reports failure.
                if (!(DLFileUtil.safetyCloseStream(oos)
                        && DLFileUtil.safetyCloseStream(b) && DLFileUtil
                        .safetyCloseStream(fos))) {
                    rtn = false;
                }
                // Unlocking in finally keeps the write lock from staying held after an exception.
                lock.writeLock().unlock();
            }
        }
        return rtn;
    }

    /**
     * 将对象写入目标文件
     *
     * @param destPath
     *            目标文件地址
     * @param obj
     *            需要写入的对象
     */
    public static boolean writeObjectToPath(String destPath, Object obj) {
        boolean rtn = false;
        if (destPath != null && destPath.length() > 0) {
            rtn = writeObjectToFile(new File(destPath), obj);
        }
        return rtn;
    }

}
