// Stand-in for the host app's file helpers.
package com.tencent.reading.dynamicload.bridge;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class DLFileUtil {
    public static boolean safetyCloseStream(Closeable stream) {
        if (stream == null) {
            return true;
        }
        try {
            stream.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static File makeDIRAndCreateFile(String absPath) throws IOException {
        File file = new File(absPath);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        file.createNewFile();
        return file;
    }
}
