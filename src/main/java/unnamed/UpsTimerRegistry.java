package unnamed;

import java.util.HashMap;

/**
 * UPS定时器注册表，用于跟踪UPS定时器的类型和时间信息
 */
public final class UpsTimerRegistry {
	/**
	 * Shared by all callers, with one entry per port and UPS pair.
	 */
	private static HashMap entries = new HashMap();
	private int type;
	private long startTime;
	private long endTime;

	/**
	 * 注册一个新的定时器条目
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @param type 定时器类型
	 */
	public static void register(int portIndex, int upsIndex, int type) {
		// Registering again replaces the entry, resetting both times to 0.
		String key = makeKey(portIndex, upsIndex);
		UpsTimerRegistry entry = new UpsTimerRegistry();
		entry.type = type;
		entries.put(key, entry);
	}

	/**
	 * 生成UPS定时器键值
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @return 键值字符串
	 */
	private static String makeKey(int portIndex, int upsIndex) {
		// Port 2 and UPS 1 give the key "2-1".
		return String.valueOf(portIndex) + "-" + String.valueOf(upsIndex);
	}

	/**
	 * 设置定时器开始时间
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @param startTime 开始时间
	 */
	public static void setStartTime(int portIndex, int upsIndex, long startTime) {
		String key = makeKey(portIndex, upsIndex);
		Object obj = entries.get(key);
		// Pairs that are not registered are ignored without notice.
		if (obj != null) {
			((UpsTimerRegistry) obj).startTime = startTime;
		}
	}

	/**
	 * 设置定时器结束时间
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @param endTime 结束时间
	 */
	public static void setEndTime(int portIndex, int upsIndex, long endTime) {
		String key = makeKey(portIndex, upsIndex);
		Object obj = entries.get(key);
		if (obj != null) {
			((UpsTimerRegistry) obj).endTime = endTime;
		}
	}

	/**
	 * 获取定时器经过的时间
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @return 经过的时间，如果未找到则返回-1
	 */
	public static long getElapsed(int portIndex, int upsIndex) {
		String key = makeKey(portIndex, upsIndex);
		Object obj = entries.get(key);
		if (obj != null) {
			// Nothing checks that both times were set. A fresh entry gives 0, and an end before
			// start gives a negative value that can itself be -1.
			return ((UpsTimerRegistry) obj).endTime - ((UpsTimerRegistry) obj).startTime;
		}

		return -1L;
	}

	/**
	 * 获取定时器类型
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 * @return 定时器类型，如果未找到则返回-1
	 */
	public static int getType(int portIndex, int upsIndex) {
		String key = makeKey(portIndex, upsIndex);
		Object obj = entries.get(key);
		if (obj != null) {
			return ((UpsTimerRegistry) obj).type;
		}

		return -1;
	}

	/**
	 * 注销定时器
	 * @param portIndex 端口索引
	 * @param upsIndex UPS索引
	 */
	public static void unregister(int portIndex, int upsIndex) {
		String key = makeKey(portIndex, upsIndex);
		entries.remove(key);
	}
}
