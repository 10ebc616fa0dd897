package unnamed;

import monitor1.Monitor1;

/**
 * 告警与状态写入：item 701 是设备的告警字，702 是状态字，600 是状态类别
 */
public final class AlarmWriter {

	private static void setBit(int item, int bit, boolean on, int portType, int upsIndex) {
		int word = MonitorAccess.readInt(Monitor1.dataStore, item, portType, upsIndex, -1, 0);
		word = on ? word | bit : word & ~bit;
		MonitorAccess.write(Monitor1.dataStore, item, word, "", 0L, portType, upsIndex, -1, 0);
	}

	/**
	 * Sets the bit in the alarm word (701).
	 */
	public static void write(int bit, int portType, int upsIndex, int protocol) {
		setBit(701, bit, true, portType, upsIndex);
	}

	/**
	 * Clears the bit in the alarm word (701); when logged is true a real clearing is logged.
	 */
	public static void write(int bit, boolean logged, int portType, int upsIndex, int protocol) {
		if (logged && IntUtils.mask(MonitorAccess.readInt(Monitor1.dataStore, 701, portType, upsIndex, -1, 0), bit) != 0) {
			Logger.log("Alarm " + bit + " cleared (UPS " + (upsIndex + 1) + ")");
		}
		setBit(701, bit, false, portType, upsIndex);
	}

	public static void writeAlarm(int bit, boolean logged, int portType, int upsIndex, int protocol) {
		write(bit, logged, portType, upsIndex, protocol);
	}

	/**
	 * Sets the bit in the status word (702).
	 */
	public static void write(int bit, int portType, int upsIndex) {
		setBit(702, bit, true, portType, upsIndex);
	}

	/**
	 * Clears the bit in the status word (702).
	 */
	public static void writeInverse(int bit, int portType, int upsIndex, int protocol) {
		setBit(702, bit, false, portType, upsIndex);
	}

	/**
	 * Clears status bit 1024, the one write(1024, …) sets.
	 */
	public static void writeClear(int portType, int upsIndex) {
		setBit(702, 1024, false, portType, upsIndex);
	}

	public static void writeIndexed(int category, int portType, int upsIndex, int protocol) {
		MonitorAccess.write(Monitor1.dataStore, 600, category, "", 0L, portType, upsIndex, -1, 0);
	}

	public static void writeInverse(int portType, int upsIndex, int protocol) {
		writeIndexed(0, portType, upsIndex, protocol);
	}

	/**
	 * The value as read; protocol 254 keeps values.
	 */
	public static int mapReadValue(int value, int protocol) {
		return value;
	}

	/**
	 * 字节转十六进制文本，以空格分隔
	 */
	public static String toHex(byte[] buf, int offset, int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = offset; i < offset + length; i++) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(String.format("%02x", buf[i] & 0xff));
		}
		return sb.toString();
	}
}
