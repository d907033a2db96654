/*
 * Deletes a file by path and returns true only if it existed and the delete succeeded.
 */
package com.nk.milihui.HUtils;

import java.io.File;

public class Storage_Util {

    /**
     * 删除给定路径的文件，文件不存在时什么也不做
     */
    public static boolean removeFileFromSDCard(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
