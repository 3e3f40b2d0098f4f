/*
 * Accepts only non-null paths that are directories. The cache cleaners use it to find
 * subdirectories to recurse into.
 */
package com.torritec.niuren.common.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * Directory file filter.
 */
public class DirectoryFileFilter  implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        if (pathname != null && pathname.isDirectory()) {
            return true;
        }

        return false;
    }
}
