package com.torritec.niuren.common.cache;

/**
 * 
 * 通过url存储的缓存实体数据
 * 
 * 
 */
public class CacheEntry {
	private long timestamp; // 缓存目前纪录时间
	/**
	 * Absolute time in milliseconds, compared against System.currentTimeMillis() in isExpired.
	 */
	private long expireTime; // 缓存过期时间
	private String key; // 缓存数据请求 Url
	private byte[] data; // 缓存数据

	private CacheEntry() {
	}

	/**
	 * 构造函数
	 * 
	 * @param time
	 *            时间
	 * @param data
	 *            数据
	 */
	public CacheEntry(long time, long expire, String key, byte[] data) {
		this.timestamp = time;
		this.expireTime = expire;
		this.key = key;
		this.data = data;
	}

	/**
	 * 获取时间戳
	 * 
	 * @return long.
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 获取缓存数据的请求 Url
	 * 
	 * @return String
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 获取数据
	 * 
	 * @return byte[].
	 */
	public byte[] getData() {
		return data;
	}

	/**
	 * 检测是否有缓存数据
	 * 
	 * @return boolean.
	 */
	public boolean hasData() {
		// False for both a null array and a zero-length one.
		return data != null && data.length > 0;
	}

	/**
	 * 验证缓存数据是否过期
	 * 过期：true
	 * @return boolean
	 */
	public boolean isExpired() {
		// An entry counts as expired from the exact millisecond expireTime is reached.
		return (System.currentTimeMillis() >= expireTime);
	}
}
