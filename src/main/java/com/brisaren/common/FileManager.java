package com.brisaren.common;

import android.content.Context;

import java.io.File;

/**
 * A folder of its own under the app's files, made if missing.
 */
public class FileManager {

    public FileManager(Context context, String folderName) {
        new File(context.getFilesDir(), folderName).mkdirs();
    }
}
