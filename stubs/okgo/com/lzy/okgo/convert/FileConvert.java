// Stand-in for OkGo's FileConvert (OkGo is not served here): only the download folder name the app uses.
package com.lzy.okgo.convert;

import java.io.File;

public class FileConvert {
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;
}
