/*
 * Abstract source of asset streams opened by name, with failures raised as IOException.
 */
package com.orange.util.file;

import java.io.IOException;
import java.io.InputStream;

public abstract class IFileManage {
    public abstract InputStream getInputStreamFromAsset(String pFileName) throws IOException;
}
