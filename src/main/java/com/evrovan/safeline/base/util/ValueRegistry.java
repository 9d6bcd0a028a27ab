/*
 * Keeps one shared instance and one lazily built transliterator, both guarded by synchronized, and
 * returns the first character of the trimmed ASCII transliteration.
 */
package com.evrovan.safeline.base.util;

import android.icu.text.Transliterator;

/**
 * Gives the Latin initial of a name's first character, through the platform's transliteration (a
 * Chinese character gives its pinyin initial). Null when there is none.
 */
public final class ValueRegistry {

	private static ValueRegistry instance;

	private Transliterator transliterator;

	public static synchronized ValueRegistry getInstance() {
		if (instance == null) {
			instance = new ValueRegistry();
		}
		return instance;
	}

	public synchronized String lookup(String name) {
		try {
			if (transliterator == null) {
				// Built on the first lookup and reused after that; a failure here is caught and
				// gives null.
				transliterator = Transliterator.getInstance("Any-Latin; Latin-ASCII");
			}
			String latin = transliterator.transliterate(name).trim();
			// A name that transliterates to blanks only gives null.
			return latin.length() > 0 ? latin.substring(0, 1) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
