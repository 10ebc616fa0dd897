package unnamed;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import monitor1.Monitor1;

import santak.tool.Tool;

/**
 * 数据存储访问类：单元格以 (hostId, item, portType, upsIndex, arrayIndex) 为键，存放在 store.tags.entries 中。
 * A cell holds an int, a String and a long together; a write sets all three. A queue is kept under
 * the four-part key (hostId, item, portType, upsIndex).
 */
public final class MonitorAccess {

	/**
	 * 一个单元格：int、String、long 三个值
	 */
	public static final class Cell {
		public int intValue;
		public String stringValue = "";
		public long longValue;
	}

	static List cellKey(int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		return Arrays.asList(hostId, item, portType, upsIndex, arrayIndex);
	}

	public static void write(MonitorData store, int item, int intValue, String stringValue, long longValue, int portType, int upsIndex, int arrayIndex, int hostId) {
		Cell cell = new Cell();
		cell.intValue = intValue;
		cell.stringValue = stringValue;
		cell.longValue = longValue;
		synchronized (store.tags.entries) {
			store.tags.entries.put(cellKey(item, portType, upsIndex, arrayIndex, hostId), cell);
		}
	}

	public static void writeRecord(MonitorData store, int item, int intValue, String stringValue, long longValue, int portType, int upsIndex, int arrayIndex, int hostId) {
		write(store, item, intValue, stringValue, longValue, portType, upsIndex, arrayIndex, hostId);
	}

	/**
	 * The port's own cell (UPS -1, array -1): the int takes the protocol, the long the value.
	 */
	public static void writeValue(MonitorData store, int item, int portType, int protocol, long value, int hostId) {
		write(store, item, protocol, "", value, portType, -1, -1, hostId);
	}

	/**
	 * A cell never written reads as 0, "" and 0.
	 */
	public static Cell read(MonitorData store, int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		synchronized (store.tags.entries) {
			Cell cell = (Cell) store.tags.entries.get(cellKey(item, portType, upsIndex, arrayIndex, hostId));
			return cell == null ? new Cell() : cell;
		}
	}

	public static int readInt(MonitorData store, int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		return read(store, item, portType, upsIndex, arrayIndex, hostId).intValue;
	}

	/**
	 * 向队列尾部加入一项
	 */
	public static void queue(MonitorData store, int item, int portType, int upsIndex, int hostId, Object value) {
		synchronized (store.tags.entries) {
			List key = Arrays.asList(hostId, item, portType, upsIndex);
			LinkedList queue = (LinkedList) store.tags.entries.get(key);
			if (queue == null) {
				queue = new LinkedList();
				store.tags.entries.put(key, queue);
			}
			queue.add(value);
		}
	}

	private static Object take(MonitorData store, int item, int portType, int upsIndex, int hostId) {
		synchronized (store.tags.entries) {
			LinkedList queue = (LinkedList) store.tags.entries.get(Arrays.asList(hostId, item, portType, upsIndex));
			return queue == null || queue.isEmpty() ? null : queue.removeFirst();
		}
	}

	/**
	 * Takes the next entry of the queue, -1 when it is empty.
	 */
	public static int fetchInt(MonitorData store, int item, int portType, int hostId, int upsIndex) {
		Object value = take(store, item, portType, upsIndex, hostId);
		return value == null ? -1 : ((Integer) value).intValue();
	}

	/**
	 * Takes the next entry of the queue, "-1" when it is empty.
	 */
	public static String fetchString(MonitorData store, int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		Object value = take(store, item, portType, upsIndex, hostId);
		return value == null ? "-1" : (String) value;
	}

	/**
	 * Sets the bit in the device's alarm word and queues a warning for the tray (item 140).
	 */
	public static void setState(int bit, int protocol, int portType, int upsIndex) {
		AlarmWriter.write(bit, portType, upsIndex, protocol);
		String text = CaptionStore.getCaption("Warning_State" + bit) + " (UPS " + (upsIndex + 1) + ")";
		Logger.log(text);
		queue(Monitor1.dataStore, 140, -1, -1, 0, text);
	}

	/**
	 * Runs the shutdown command in the background once the delay has passed.
	 */
	public static void scheduleShutdown(final String command, final long delayMillis) {
		new Thread() {
			public void run() {
				Tool.sleep(delayMillis);
				try {
					Logger.log("Shutdown command: " + command);
					Runtime.getRuntime().exec(command);
				} catch (Exception e) {
					Logger.log("Shutdown command failed: " + e);
				}
			}
		}.start();
	}
}
