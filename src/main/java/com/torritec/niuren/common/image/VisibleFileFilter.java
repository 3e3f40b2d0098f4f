/*
 * Accepts regular files whose names don't start with a dot. Directories and hidden files are
 * rejected, and a null file throws NullPointerException.
 */
package com.torritec.niuren.common.image;

import java.io.File;
import java.io.FileFilter;

/**
 * Visible files filter.
 */
class VisibleFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return (file.isFile() && !name.startsWith("."));
    }
}
