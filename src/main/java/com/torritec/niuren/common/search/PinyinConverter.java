/*
 * Maps a single char to a pinyin string using a properties table. The table is loaded from a
 * classpath resource when the lazily created singleton is first requested. getPinyin returns only
 * the first of the comma-separated readings, or null when the char has no entry.
 */
package com.torritec.niuren.common.search;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PinyinConverter {
	private static PinyinConverter instance;

	private Properties dictionary = null;

	private PinyinConverter() {
		loadDictionary();
	}
	
	public static String getPinyin(char ch) {
		return getInstance().firstPinyin(ch);
	}

	public static PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	private void loadDictionary() {
		try {
			// The table is created before loading, so a failed load leaves it holding only what
			// was read rather than null.
			dictionary = new Properties();
			dictionary.load(openAsset("/assets/unicode_to_hanyu_pinyin.txt"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private BufferedInputStream openAsset(String path) {
		return new BufferedInputStream(PinyinConverter.class.getResourceAsStream(path));
	}

	private String firstPinyin(char ch) {
		String unicodePinyin = lookupPinyin(ch);
		// For example, a stored value "x,y" yields "x", and a value with no comma is returned
		// whole.
		return unicodePinyin != null ? unicodePinyin.split(",")[0] : null;
	}

	// key is the upper-case hex code of the char
	private String lookupPinyin(char ch) {
		// There is no zero padding: char 0x4E2D gives "4E2D" and 'a' gives "61".
		String unicode = Integer.toHexString(ch).toUpperCase();
		return dictionary.getProperty(unicode);
	}

}
