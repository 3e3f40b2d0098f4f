package com.torritec.niuren.common.cache;

import com.torritec.niuren.common.image.SdCardUtils;

import java.io.File;
import java.io.FileFilter;

/**
 * 缓存管理工具类
 *
 */
public class CacheUtils {
    private static boolean enabled = true;

    /**
     * Switches caching on or off (MainActivity turns it off as it closes). No cache writer in the
     * app reads the switch yet.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * 清理目录下缓存文件（全部或一周前访问过的），递归
     */
    public static void clearCacheDirectory(boolean all) {
        File directory = SdCardUtils.getAppDir("");
        if (all) {
            cleanFiles(null, directory);
        } else {
            // remove cache files accessed before a week ago
            long cutoff = System.currentTimeMillis() - 60 * 60 * 24 * 7 * 1000L;
            cleanFiles(new ExpiredFileFilter(cutoff), directory);
        }
    }

    /**
     * 清除目录下的缓存文件
     *
     * @param filter   文件过滤器
     * @param dir      缓存目录
     */
    protected static void cleanFiles(FileFilter filter, File dir) {
        // Same order as CacheManager.cleanFiles: matching files first, then subdirectories, then
        // this directory once it is empty.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles(filter);

            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }

            File[] subDirs = dir.listFiles(new DirectoryFileFilter());
            if (subDirs != null && subDirs.length > 0) {
                for (File subDir : subDirs) {
                    cleanFiles(filter, subDir);
                }
            }

            if (isEmptyDirectory(dir)) {
                dir.delete();
            }
        }
    }
    
    /**
     * 清除指定文件夹及其子文件夹
     *
     */
    public static void deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            // Children are handled before the directory itself, since File.delete does not remove
            // a non-empty directory.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(new File(dir, children[i]));
            }
            dir.delete();
        } else if (dir != null) {
            dir.delete();
        }
    }
    
    /**
     * Check whether the cache directory is empty
     *
     * @param dir the cache directory
     * @return is empty or not
     */
    protected static boolean isEmptyDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            // A null listing counts as empty; a path that is not a directory never does.
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return true;
            }
        }
        return false;
    }
}
