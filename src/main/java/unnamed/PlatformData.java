/*
 * Reports the operating system from the prefix of os.name. Its setters write single values into
 * the agent's store for host 0, port type -1 and array index -1, with buffer used as the UPS
 * index. Each setter writes a whole cell, so the other two values become 0 or empty.
 */
package unnamed;

import monitor1.Monitor1;

/**
 * 平台信息，以及按缓冲区（设备）写入代理数据存储的入口（端口类型 -1）
 */
public final class PlatformData {
	public static boolean isLinux() {
		return System.getProperty("os.name").toLowerCase().startsWith("linux");
	}

	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	public static void setIntValue(int index, int buffer, int value) {
		MonitorAccess.write(Monitor1.dataStore, index, value, "", 0L, -1, buffer, -1, 0);
	}

	public static void setStringValue(int index, int buffer, String value) {
		MonitorAccess.write(Monitor1.dataStore, index, 0, value, 0L, -1, buffer, -1, 0);
	}

	public static void setLongValue(int index, int buffer, long value) {
		MonitorAccess.write(Monitor1.dataStore, index, 0, "", value, -1, buffer, -1, 0);
	}
}
