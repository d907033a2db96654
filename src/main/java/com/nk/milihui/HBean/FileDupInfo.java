/*
 * Each of the five fields has a setter and none has a getter, so nothing in this class reads the
 * values back. The two times are java.util.Date values and are set separately.
 */
package com.nk.milihui.HBean;

import java.util.Date;

/**
 * 上传文件的查重信息，以json随文件一起上传
 */
public class FileDupInfo {
    private String id;
    private String fileName;
    private String filePath;
    private Date insertTime;
    /**
     * fileCreatTime is separate from insertTime and set on its own.
     */
    private Date fileCreatTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public void setFileCreatTime(Date fileCreatTime) {
        this.fileCreatTime = fileCreatTime;
    }
}
