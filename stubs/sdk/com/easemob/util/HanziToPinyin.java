// Stand-in for the Easemob chat SDK's HanziToPinyin: one token per character; a Chinese character becomes its pinyin initial, found by collation against the first character of each initial, any other stays as it is.
package com.easemob.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

public class HanziToPinyin {
	private static final HanziToPinyin instance = new HanziToPinyin();
	private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	/** Characters collating after this one are outside the table. */
	private static final String LAST = "座";
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	public static class Token {
		public String target;

		Token(String target) {
			this.target = target;
		}
	}

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			String s = String.valueOf(c);
			tokens.add(new Token(Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? initial(s) : s));
		}
		return tokens;
	}

	private synchronized String initial(String s) {
		if (collator.compare(s, FIRSTS.substring(0, 1)) < 0 || collator.compare(s, LAST) > 0) {
			return s;
		}
		int i = FIRSTS.length() - 1;
		while (collator.compare(s, FIRSTS.substring(i, i + 1)) < 0) {
			i--;
		}
		return INITIALS.substring(i, i + 1);
	}
}
