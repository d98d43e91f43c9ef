/*
 * Event that carries the downloaded APK file; UpdateManager posts it on EventBus when a download
 * succeeds.
 */
package com.dorvovik.dininghall.version;

import java.io.File;

public class UpdataBean {
    private File apkfile;

    public UpdataBean(File apkfile) {
        this.apkfile = apkfile;
    }

    public File getApkfile() {
        return apkfile;
    }
}
