/*
 * Sorts ReplyBean objects in ascending order of integer ID; if either ID fails to parse, compare
 * returns 0 and the pair is treated as equal.
 */
package app.net;

import com.tools.bean.ReplyBean;

import java.util.Comparator;

public final class ReplyIdSortComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		ReplyBean r1 = (ReplyBean) lhs;
		ReplyBean r2 = (ReplyBean) rhs;
		int result = 0;
		try {
			result = Integer.valueOf(r1.getID()).compareTo(
					Integer.valueOf(r2.getID()));
		} catch (NumberFormatException e) {
		}
		return result;
	}
}
