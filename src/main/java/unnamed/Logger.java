/*
 * Writes each message with a timestamp to standard output and keeps recent lines for getText. Both
 * methods lock the class, so adding and joining never overlap.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 日志：带时间的行写到标准输出，并保留最近的若干行供管理程序的日志区显示
 */
public final class Logger {
	private static final ArrayList<String> lines = new ArrayList<String>();

	public static synchronized void log(String text) {
		String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + text;
		System.out.println(line);
		lines.add(line);
		// Once the list passes 100 lines the oldest is dropped, so at most 100 remain.
		if (lines.size() > 100) {
			lines.remove(0);
		}
	}

	public static synchronized String getText() {
		return String.join("\n", lines);
	}
}
