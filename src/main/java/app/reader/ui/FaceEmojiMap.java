/*
 * Maps the chat tokens "[face1]" to "[face92]" to the drawable with the same number, and tests
 * whether text contains any of them. The static block fills faceMap through addFace, which
 * compiles each token as a literal regex key. containsFace tries the keys in turn and stops at the
 * first one that finds a match.
 */
package app.reader.ui;

import com.shengcai.kqyx.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceEmojiMap {

	/**
	 * Pattern compares by identity, so a newly compiled Pattern never finds an entry by lookup;
	 * the map is only iterated, in an order HashMap leaves unspecified. It is public and mutable,
	 * so further addFace calls change what containsFace accepts.
	 */
	public static final Map<Pattern, Integer> faceMap;

	static {
		// Registers 92 tokens, each numbered like its drawable, so "[face47]" maps to
		// R.drawable.face47.
		faceMap = new HashMap<Pattern, Integer>();
		addFace(faceMap, "[face1]", R.drawable.face1);
		addFace(faceMap, "[face2]", R.drawable.face2);
		addFace(faceMap, "[face3]", R.drawable.face3);
		addFace(faceMap, "[face4]", R.drawable.face4);
		addFace(faceMap, "[face5]", R.drawable.face5);
		addFace(faceMap, "[face6]", R.drawable.face6);
		addFace(faceMap, "[face7]", R.drawable.face7);
		addFace(faceMap, "[face8]", R.drawable.face8);
		addFace(faceMap, "[face9]", R.drawable.face9);
		addFace(faceMap, "[face10]", R.drawable.face10);
		addFace(faceMap, "[face11]", R.drawable.face11);
		addFace(faceMap, "[face12]", R.drawable.face12);
		addFace(faceMap, "[face13]", R.drawable.face13);
		addFace(faceMap, "[face14]", R.drawable.face14);
		addFace(faceMap, "[face15]", R.drawable.face15);
		addFace(faceMap, "[face16]", R.drawable.face16);
		addFace(faceMap, "[face17]", R.drawable.face17);
		addFace(faceMap, "[face18]", R.drawable.face18);
		addFace(faceMap, "[face19]", R.drawable.face19);
		addFace(faceMap, "[face20]", R.drawable.face20);

		addFace(faceMap, "[face21]", R.drawable.face21);
		addFace(faceMap, "[face22]", R.drawable.face22);
		addFace(faceMap, "[face23]", R.drawable.face23);
		addFace(faceMap, "[face24]", R.drawable.face24);
		addFace(faceMap, "[face25]", R.drawable.face25);
		addFace(faceMap, "[face26]", R.drawable.face26);
		addFace(faceMap, "[face27]", R.drawable.face27);
		addFace(faceMap, "[face28]", R.drawable.face28);
		addFace(faceMap, "[face29]", R.drawable.face29);
		addFace(faceMap, "[face30]", R.drawable.face30);
		addFace(faceMap, "[face31]", R.drawable.face31);
		addFace(faceMap, "[face32]", R.drawable.face32);
		addFace(faceMap, "[face33]", R.drawable.face33);
		addFace(faceMap, "[face34]", R.drawable.face34);
		addFace(faceMap, "[face35]", R.drawable.face35);
		addFace(faceMap, "[face36]", R.drawable.face36);
		addFace(faceMap, "[face37]", R.drawable.face37);
		addFace(faceMap, "[face38]", R.drawable.face38);
		addFace(faceMap, "[face39]", R.drawable.face39);
		addFace(faceMap, "[face40]", R.drawable.face40);

		addFace(faceMap, "[face41]", R.drawable.face41);
		addFace(faceMap, "[face42]", R.drawable.face42);
		addFace(faceMap, "[face43]", R.drawable.face43);
		addFace(faceMap, "[face44]", R.drawable.face44);
		addFace(faceMap, "[face45]", R.drawable.face45);
		addFace(faceMap, "[face46]", R.drawable.face46);
		addFace(faceMap, "[face47]", R.drawable.face47);
		addFace(faceMap, "[face48]", R.drawable.face48);
		addFace(faceMap, "[face49]", R.drawable.face49);
		addFace(faceMap, "[face50]", R.drawable.face50);
		addFace(faceMap, "[face51]", R.drawable.face51);
		addFace(faceMap, "[face52]", R.drawable.face52);
		addFace(faceMap, "[face53]", R.drawable.face53);
		addFace(faceMap, "[face54]", R.drawable.face54);
		addFace(faceMap, "[face55]", R.drawable.face55);
		addFace(faceMap, "[face56]", R.drawable.face56);
		addFace(faceMap, "[face57]", R.drawable.face57);
		addFace(faceMap, "[face58]", R.drawable.face58);
		addFace(faceMap, "[face59]", R.drawable.face59);
		addFace(faceMap, "[face60]", R.drawable.face60);

		addFace(faceMap, "[face61]", R.drawable.face61);
		addFace(faceMap, "[face62]", R.drawable.face62);
		addFace(faceMap, "[face63]", R.drawable.face63);
		addFace(faceMap, "[face64]", R.drawable.face64);
		addFace(faceMap, "[face65]", R.drawable.face65);
		addFace(faceMap, "[face66]", R.drawable.face66);
		addFace(faceMap, "[face67]", R.drawable.face67);
		addFace(faceMap, "[face68]", R.drawable.face68);
		addFace(faceMap, "[face69]", R.drawable.face69);
		addFace(faceMap, "[face70]", R.drawable.face70);
		addFace(faceMap, "[face71]", R.drawable.face71);
		addFace(faceMap, "[face72]", R.drawable.face72);
		addFace(faceMap, "[face73]", R.drawable.face73);
		addFace(faceMap, "[face74]", R.drawable.face74);
		addFace(faceMap, "[face75]", R.drawable.face75);
		addFace(faceMap, "[face76]", R.drawable.face76);
		addFace(faceMap, "[face77]", R.drawable.face77);
		addFace(faceMap, "[face78]", R.drawable.face78);
		addFace(faceMap, "[face79]", R.drawable.face79);
		addFace(faceMap, "[face80]", R.drawable.face80);

		addFace(faceMap, "[face81]", R.drawable.face81);
		addFace(faceMap, "[face82]", R.drawable.face82);
		addFace(faceMap, "[face83]", R.drawable.face83);
		addFace(faceMap, "[face84]", R.drawable.face84);
		addFace(faceMap, "[face85]", R.drawable.face85);
		addFace(faceMap, "[face86]", R.drawable.face86);
		addFace(faceMap, "[face87]", R.drawable.face87);
		addFace(faceMap, "[face88]", R.drawable.face88);
		addFace(faceMap, "[face89]", R.drawable.face89);
		addFace(faceMap, "[face90]", R.drawable.face90);

		addFace(faceMap, "[face91]", R.drawable.face91);
		addFace(faceMap, "[face92]", R.drawable.face92);
	}

	/**
	 * Pattern.quote makes the brackets literal; unquoted, "[face1]" would be a character class
	 * matching any single one of f, a, c, e or 1. Because keys compare by identity, adding the
	 * same token twice leaves two entries rather than replacing one.
	 */
	public static void addFace(Map<Pattern, Integer> map, String face, int res) {
		map.put(Pattern.compile(Pattern.quote(face)), res);
	}

	/**
	 * Returns true when content contains the literal token of any key; null content
	 * throws.
	 */
	public static boolean containsFace(String content) {
		boolean ret = false;

		// Stops at the first key that matches, so at most 92 patterns are tried; empty content
		// matches none and returns false.
		for (Map.Entry<Pattern, Integer> entry : faceMap.entrySet()) {
			// Each key matches its token literally, so only a whole token such as "[face1]" in
			// content counts.
			Matcher matcher = entry.getKey().matcher(content);
			// 判断是否是表情
			if (matcher.find()) {
				// "[face10]" is not found by the "[face1]" key, which needs "]" right after "1",
				// but it is found by its own key.
				ret = true;
				break;
			}
		}

		return ret;
	}
}
