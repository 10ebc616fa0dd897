/*
 * Provides bit testing and a check on dotted IPv4 text.
 */
package unnamed;

/**
 * 整数与地址工具
 */
public final class IntUtils {
	public static int mask(int value, int bit) {
		return value & bit;
	}

	/**
	 * Four dot-separated numbers from 0 to 255.
	 */
	public static boolean isValidIp(String ip) {
		return ip != null && ip.matches("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	}
}
