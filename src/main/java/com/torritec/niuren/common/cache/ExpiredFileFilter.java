package com.torritec.niuren.common.cache;

import com.torritec.niuren.jni.CFileApi;

import java.io.File;
import java.io.FileFilter;

/**
 * Cache file filter.
 */
public class ExpiredFileFilter implements FileFilter {
    // cutoff time
    private long cutoffTime;

    /**
     * Construct a new expired file filter.
     *
     * @param expireBefore expired before this time
     */
    public ExpiredFileFilter(long expireBefore) {
        cutoffTime = expireBefore;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname != null) {
            String filePath = pathname.getPath();
            long accessTime;
            try {
                accessTime = CFileApi.getLastAccessTime(filePath);
            } catch (UnsatisfiedLinkError e) {
                // Without the native library the last change time stands in, in seconds as well.
                accessTime = pathname.lastModified() / 1000;
            }
            // Scaled by 1000 so it compares with cutoffTime, which callers build from
            // System.currentTimeMillis().
            accessTime *= 1000;
            
            // Directories are never accepted, so cleanFiles removes only plain files here and
            // reaches subdirectories through its own recursion.
            if (pathname != null && pathname.isFile() && accessTime < cutoffTime) {
                return true;
            }
        }

        return false;
    }
}
