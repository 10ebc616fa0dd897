/*
 * Holds a sleep that returns early, without error, when interrupted.
 */
package santak.tool;

/**
 * 通用工具
 */
public final class Tool {
	/**
	 * Sleeps, ignoring interruption.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
