package com.torritec.niuren.common.image;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics page ids by activity simple name. No page has an id assigned yet, so every lookup
 * gives null (BaseActivity then reports page 0).
 */
public class PageIdRegistry {
	/**
	 * HashMap also accepts a null name, which gives null as well.
	 */
	private static final Map<String, Integer> PAGE_IDS = new HashMap<String, Integer>();

	public static Integer getPageId(String pageName) {
		return PAGE_IDS.get(pageName);
	}
}
