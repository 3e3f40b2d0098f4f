/*
 * Stores each URL's response bytes in its own file, read back as a CacheEntry, and counts cache
 * hits. A file holds three 8-byte header longs (data checksum, creation time, expiry), then the
 * data, then a 16-byte trailer (URL checksum, and a checksum over the other four longs). saveEntry
 * writes this layout and loadEntry reads it back. Any file that fails to parse or verify is
 * deleted. Every 100 loads, the hit count is reported as a cache_stat event and both counters are
 * reset. resolveCachePath places files under cache/<name from host>/<name from URL>, and
 * clearCache prunes the tree recursively.
 */
package com.torritec.niuren.common.cache;

import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.ByteConverter;
import com.torritec.niuren.common.image.IoUtils;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.metrics.HttpReport;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 缓存读写与命中统计
 */
public class CacheManager {
	/**
	 * Counts loadEntry calls since the last report; hitSum counts how many of those returned an
	 * entry. Both are reset together under the class lock.
	 */
	private static AtomicInteger reqSum = new AtomicInteger(0);
	private static AtomicInteger hitSum = new AtomicInteger(0);

	/**
     * 加载缓存数据实体
     *
     * @param url The url string
     * @return cache entry
     */
    public static CacheEntry loadEntry(String url) {
        // The increment runs under the same lock as the check-and-reset below, so a reset cannot
        // fall between them. Calls whose path cannot be resolved still count here, though they
        // never add a hit.
        synchronized (CacheManager.class) {
            reqSum.incrementAndGet();
        }
    	CacheEntry resultEntry = null;
        String fName = resolveCachePath(url);
        if (!StringUtil.isEmpty(fName)) {
            try {
            	byte[] cacheBytes = IoUtils.readFileBytes(fName);
                long[] cacheCheckSums   = readHeaderLongs(cacheBytes);
                // 40 is the 24 header bytes plus the 16 trailer bytes. For a 100-byte file, the
                // data is the 60 bytes at offsets 24 to 83.
                int dataLength  = cacheBytes.length - 40;
                if(dataLength < 0){
                	// Files of 24 to 39 bytes get through readHeaderLongs with overlapping reads
                	// but leave no room for data. Throwing here sends them to the catch, which
                	// deletes them.
                	throw new IndexOutOfBoundsException();
                }
                byte []data = new byte[dataLength];
                System.arraycopy(cacheBytes, 24, data, 0, dataLength);
                // Header slot 1 is the creation time and slot 2 is the expiry, matching the write
                // order in saveEntry.
                resultEntry = new CacheEntry(cacheCheckSums[1],cacheCheckSums[2],url,data);
                // A file that fails verification is deleted, so the next load does not read it
                // again.
                if(!verifyEntry(resultEntry, cacheCheckSums)){
                    deleteEntry(url);
                    resultEntry = null;
                }
            } catch (Exception ex) {
                // A missing file, a file too short to hold the layout, or any read error all end
                // here. The file is removed and the caller gets null.
                deleteEntry(url);
                resultEntry = null;
            }
            
            int sum = -1;
    		synchronized(CacheManager.class){
                if(resultEntry != null){
                	hitSum.incrementAndGet();
                }
    			int req = reqSum.intValue();
            	// For example, when the 100th request has seen 37 hits, 37 is reported and both
            	// counters start again from 0.
            	if(req >= 100){
            		sum = hitSum.intValue();
            		hitSum.set(0);
            		reqSum.set(0);
            	}
    		}
    		// The report is built and sent outside the lock.
    		if(sum > -1 ){
    			HttpReport cacheReport = new HttpReport();
    			cacheReport.setCacheHit(sum);
    	    	Analytics.recordEventData("cache_stat", cacheReport);
    		}
        }
        return resultEntry;
    }
    
    /**
     * 读取缓存数据文件的头信息
     * @param cacheBytes cache data
     * @return array of long
     */
    private static long[] readHeaderLongs(byte[] cacheBytes){
    	// Offsets 0, 8 and 16 come from the start of the file, and two more come from the last 16
    	// bytes. For a 100-byte file, the offsets are 0, 8, 16, 84 and 92.
    	int[] offsets = new int[5];
    	for(int i = 0 ; i < 3 ; i ++){
    		offsets[i] = i * 8;
    	}
    	// Files shorter than 16 bytes throw here. Files of 16 to 23 bytes throw in the arraycopy
    	// for offset 16.
    	int trailerStart = cacheBytes.length -16;
    	if(trailerStart < 0){
    		throw new IndexOutOfBoundsException();
    	}
    	for(int i = 0 ; i < 2 ; i ++){
    		offsets[i+3] = trailerStart + i * 8;
    	}
		long [] longHeaders = new long[5];
		for(int i = 0 ; i < 5 ; i ++){
			byte []longArray = new byte[8];
			System.arraycopy(cacheBytes, offsets[i], longArray, 0, 8);
			// This must decode with the same byte order that ByteConverter.longToBytes uses in
			// saveEntry.
			longHeaders[i] = ByteConverter.bytesToLong(longArray);
		}
    	return longHeaders;
    }
    
    /**
     * 校验数据
     * @param entry 缓存实体
     * @param headerArr 缓存文件头信息
     * @return 校验通过：true
     */
    private static boolean verifyEntry(CacheEntry entry, long[] headerArr){
    	if(entry == null){
    		return false;
    	}
    	if(headerArr == null){
    		throw new NullPointerException();
    	}
    	// The first check confirms the header longs were not altered, by recomputing the checksum
    	// over slots 0 to 3 and comparing it with slot 4.
    	long cacheCheck =  computeChecksum(headerArr[0], headerArr[1], headerArr[2], headerArr[3]);
    	if(cacheCheck != headerArr[4]){
    		return false;
    	}
    	// The URL checksum must match, so a file at this path that was written for a different URL
    	// is rejected.
    	cacheCheck = SdCardUtils.checksum(entry.getKey(), 0);
    	if(cacheCheck != headerArr[3]){
    		return false;
    	}
    	// Finally the data itself must match the checksum stored in the first header slot.
    	cacheCheck = SdCardUtils.checksum(entry.getData(), 0);
    	if(cacheCheck != headerArr[0]){
    		return false;
    	}
    	return true;
    }
    
    /**
     * 计算checksum
     * @param headerVerify 数据校验和
     * @param headerTime 建立时间
     * @param headerExpire 过期时间
     * @param headerKeyVerify key值校验和
     * @return checksum
     */
    private static long computeChecksum(long headerVerify, long headerTime, long headerExpire, long headerKeyVerify) {
    	// Each value is turned into hex and followed by the fixed separator, in this order.
    	// Changing the order or the separator makes every existing cache file fail verification.
    	StringBuilder builder = new StringBuilder();
        builder.append(Long.toHexString(headerVerify))
        		.append("123~@*_#&%");
        builder.append(Long.toHexString(headerTime))
        		.append("123~@*_#&%");
        builder.append(Long.toHexString(headerExpire))
        		.append("123~@*_#&%");
        builder.append(Long.toHexString(headerKeyVerify))
        		.append("123~@*_#&%");
        return SdCardUtils.checksum(builder.toString(), 0);
    }

    /**
     * 保存缓存数据
     *
     * @param url       缓存数据请求url
     * @param time      目前缓存数据时间
     * @param expire    缓存过期时间
     * @param data      缓存数据
     */
    public static void saveEntry(String url, long time, long expire, byte[] data) {
        // Null data writes nothing. An empty array still produces a 40-byte file, which then loads
        // as an entry without data.
        if(data == null){
            return;
        }
        String fName = resolveCachePath(url);
        if (StringUtil.isEmpty(fName)) {
            return;
        }
        // 计算数据与url的checksum
        long cDataCheck = SdCardUtils.checksum(data, 0);
        long cKeyCheck = SdCardUtils.checksum(url, 0);
        long cVerify = computeChecksum(cDataCheck, time, expire, cKeyCheck);
        FileOutputStream stream = null;
        try {
        	// The list order sets the file layout: entries 0 to 2 go before the data and entries 3
        	// and 4 after it. This matches the offsets in readHeaderLongs.
        	ArrayList<byte[]>headers = new ArrayList<byte[]>(5);
        	headers.add(ByteConverter.longToBytes(cDataCheck));
        	headers.add(ByteConverter.longToBytes(time));
        	headers.add(ByteConverter.longToBytes(expire));
        	headers.add(ByteConverter.longToBytes(cKeyCheck));
        	headers.add(ByteConverter.longToBytes(cVerify));
        	File tmpFile = new File(fName);
        	// FileOutputStream truncates an existing file, so a new save replaces the old entry
        	// completely.
        	stream = new FileOutputStream(tmpFile);
        	for(int i = 0 ; i < 3 ; i ++){
        		byte[]header = headers.get(i);
        		if(header != null){
        			stream.write(header);
        		}
        	}
        	stream.write(data);
        	for(int i = 0 ; i < 2 ; i ++){
        		byte[]header = headers.get(3 + i);
        		if(header != null){
        			stream.write(header);
        		}
        	}
            stream.flush();
            stream.close();
        } catch (Exception e) {
            // On any write error, the partly written file is removed and clearCache(false) deletes
            // files not accessed for a week.
            deleteEntry(url);
            clearCache(false);
        } finally {
            // Closing again after the close in the try has no effect on a FileOutputStream. This
            // call matters only when an exception skipped that close.
            IoUtils.closeQuietly(stream);
        }        
    }

    /**
     * 删除指定url的缓存文件
     *
     * @param url The url string
     */
    public static void deleteEntry(String url) {
        String fName = resolveCachePath(url);
        if (StringUtil.isNotEmpty(fName)) {        	
        	File file = new File(fName);
            // The delete result is ignored, so a file that cannot be removed is left in place
            // without any signal.
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
    }
    /**
     * Delete files in cache directory: all of them, or only those not accessed for a week.
     */
    public static void clearCache(boolean clearAll) {
        File directory = SdCardUtils.getAppDir("cache");
        if (clearAll) {
            cleanFiles(null, directory);
        } else {
            // remove cache files accessed before a week ago
            long cutoff = System.currentTimeMillis() - 60 * 60 * 24 * 7 * 1000L;
            cleanFiles(new ExpiredFileFilter(cutoff), directory);
        }
    }

    /**
     * Clean cache files
     *
     * @param filter   The file filter
     * @param dir      The cache directory
     */
    protected static void cleanFiles(FileFilter filter, File dir) {
        // A null filter lists subdirectories too; deleting a non-empty one fails, and the
        // recursion below empties it instead. Each level deletes its own directory once it is
        // empty, which can include the top cache directory itself.
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles(filter);

            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }

            File[] subdirs = dir.listFiles(new DirectoryFileFilter());
            if (subdirs != null && subdirs.length > 0) {
                for (File subdir : subdirs) {
                    cleanFiles(filter, subdir);
                }
            }

            if (isEmptyDirectory(dir)) {
                dir.delete();
            }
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
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, and that case also counts as empty.
            if (files == null || files.length == 0) {
                return true;
            }
        }

        return false;
    }
    
    

    /**
     * Resolve the cache file path.
     *
     * @param url The url string
     * @return cache file path
     */
    public static String resolveCachePath(String url) {
        if (!StringUtil.isEmpty(url)) {
            try {
            	// A URL without a host, such as a relative one, keeps files directly under
            	// "cache". Malformed syntax throws URISyntaxException, which the empty catch turns
            	// into a null result.
            	String name = new URI(url).getHost();
            	String baseName = "cache";
            	if(StringUtil.isNotEmpty(name)){
            		name = SdCardUtils.fileNameFor(name, "cache");
            		baseName = "cache" + File.separator + name;
            	}
            	File baseDir = SdCardUtils.getAppDir(baseName);
                if (baseDir != null) {
                	// The file name comes from the whole URL, so different query strings on one
                	// host get separate files.
                	name = SdCardUtils.fileNameFor(url, null);
                    if (StringUtil.isNotEmpty(name)) {
                        return baseDir.getPath() + File.separator + name;                        
                    }
                }
            } catch (Exception e) {
            }
        }

        return null;
    }
    
}
