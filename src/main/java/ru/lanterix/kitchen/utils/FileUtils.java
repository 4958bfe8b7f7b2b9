/*
 * Static file checks; the throwing constructor keeps the class from being instantiated.
 */
package ru.lanterix.kitchen.utils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
        throw new RuntimeException();
    }

    /**
     * A null path gives false.
     */
    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }
}
