// Stand-in for Pangle's FileUtils (ad SDK internals, not rebuilt).
package com.bytedance.sdk.component.utils;

import java.io.File;

public class FileUtils {
    public static boolean delete(File file) { return file.delete(); }
}
