package santak.tool;

/**
 * 字符串工具
 */
public final class Strtool {
	/**
	 * The last n characters, or s when it is shorter.
	 */
	public static String right(String s, int n) {
		return s.length() <= n ? s : s.substring(s.length() - n);
	}
}
