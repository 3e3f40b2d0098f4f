package com.torritec.niuren.common.search;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Search keywords of a Chinese name, made with pinyin4j: the full pinyin and the initials, one of
 * each per reading of its polyphonic characters (e.g. "北京" gives "beijing" and "bj").
 */
public class PinyinHelper {
	/** Caps the readings combined, so names full of polyphones stay cheap. */
	private static final int MAX_COMBINATIONS = 16;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public PinyinHelper() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** Full spellings and initials of name, lower case; characters without pinyin are kept as they are. */
	public Set toPinyin(String name) {
		// Both lists start with one empty prefix and grow together per character, so fulls.get(i)
		// and initials.get(i) always describe the same reading. name must not be null; an empty
		// name gives only "".
		List<String> fulls = new ArrayList<String>();
		List<String> initials = new ArrayList<String>();
		fulls.add("");
		initials.add("");
		for (char ch : name.toCharArray()) {
			Set<String> readings = readingsOf(ch);
			List<String> nextFulls = new ArrayList<String>();
			List<String> nextInitials = new ArrayList<String>();
			for (int i = 0; i < fulls.size(); i++) {
				for (String reading : readings) {
					// Caps this character's output, dropping the remaining prefixes: 3 prefixes
					// with 6 readings give 16 entries, not 18.
					if (nextFulls.size() >= MAX_COMBINATIONS) {
						break;
					}
					nextFulls.add(fulls.get(i) + reading);
					// readingsOf never returns an empty reading, so charAt(0) always has a
					// character.
					nextInitials.add(initials.get(i) + reading.charAt(0));
				}
			}
			fulls = nextFulls;
			initials = nextInitials;
		}
		// Full spellings come first, then initials; a spelling equal to its initials, as in a
		// one-letter name, appears once.
		Set keywords = new LinkedHashSet(fulls);
		keywords.addAll(initials);
		return keywords;
	}

	private Set<String> readingsOf(char ch) {
		Set<String> readings = new LinkedHashSet<String>();
		try {
			String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(ch, format);
			if (pinyins != null) {
				for (String pinyin : pinyins) {
					if (pinyin != null && pinyin.length() > 0) {
						readings.add(pinyin);
					}
				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		// A character pinyin4j gives no reading for, such as a digit or Latin letter, stands for
		// itself in lower case.
		if (readings.isEmpty()) {
			readings.add(String.valueOf(Character.toLowerCase(ch)));
		}
		return readings;
	}
}
