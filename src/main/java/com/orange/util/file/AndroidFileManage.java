/*
 * Gives file access through the Android Context passed to the constructor. Asset streams and
 * directory listings come from that context's AssetManager, and storage paths are resolved by
 * FileUtils using the same context.
 */
package com.orange.util.file;

import android.content.Context;

import com.orange.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileManage extends IFileManage {
    Context mContext;

    public AndroidFileManage(Context pContext) {
        super();
        mContext = pContext;
    }

    public Context getContext() {
        return mContext;
    }

    public File getFileFromAsset(String pFileName) {
        return null;
    }

    @Override
    public InputStream getInputStreamFromAsset(String fileName) throws IOException {
        // The caller owns the opened stream and must close it.
        return this.mContext.getAssets().open(fileName);
    }

    public String getAbsolutePathOnInternalStorage(String pFilePath) {
        return FileUtils.getAbsolutePathOnInternalStorage(this.mContext, pFilePath);
    }

    public String getAbsolutePathOnExternalStorage(String pFilePath) {
        return FileUtils.getAbsolutePathOnExternalStorage(this.mContext, pFilePath);
    }

    public String[] getFileListFromAssetDirectory(String path) throws IOException{
        // Entries are bare names inside path, not full paths.
        return this.mContext.getAssets().list(path);
    }
}
