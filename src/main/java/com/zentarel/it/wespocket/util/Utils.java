package com.zentarel.it.wespocket.util;

import java.io.File;

public class Utils {

    /**
     * 删除本地文件; true when the file was there and is now deleted.
     */
    public static boolean deleteLocal(File file) {
        return file != null && file.exists() && file.delete();
    }
}
