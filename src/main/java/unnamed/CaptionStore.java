/*
 * Loads caption texts from captions.properties, resolved next to this class, once when the class
 * initialises. Lookups fall back to the id itself. The remaining methods are static wrappers
 * around MonitorServer calls, so callers never get a remote exception from them. getIntValue
 * caches each answer per argument tuple until refreshValues clears the cache. The other wrappers
 * catch any failure and either log it or return an empty ModbusConfig. sendCommand,
 * loadModbusConfig, saveModbusConfig, moveDevice and resetDevice use the session held in Manager2,
 * and the others take a session as an argument.
 */
package unnamed;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import manager2.Manager2;

import monitor1.MonitorServer;

import upsdata.ModbusConfig;

/**
 * 界面文字（captions.properties）以及管理程序对代理数据的读写
 */
public final class CaptionStore {
	private static Properties captions = new Properties();
	// Values read from the agent, kept until refreshValues().
	private static HashMap<List, Integer> values = new HashMap<List, Integer>();

	static {
		// If the resource is missing, load receives null and throws, and the stack trace is
		// printed. The captions then stay empty, so every caption falls back to its id.
		try (InputStream in = CaptionStore.class.getResourceAsStream("captions.properties")) {
			captions.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caption text, or null when there is none.
	 */
	public static String lookup(String id) {
		return captions.getProperty(id);
	}

	/**
	 * The caption text, or the id itself when there is none.
	 */
	public static String getCaption(String id) {
		String text = lookup(id);
		return text == null ? id : text;
	}

	public static String getLabel(String id) {
		return getCaption(id);
	}

	/**
	 * The text where it holds the letter in either case, else the text followed by "(letter)".
	 */
	public static String applyMnemonic(String text, char letter) {
		// Example: ("Save", 's') returns "Save" because the case is ignored, and ("Save", 'x')
		// returns "Save(x)".
		if (text.toLowerCase().indexOf(Character.toLowerCase(letter)) >= 0) {
			return text;
		}
		return text + "(" + letter + ")";
	}

	/**
	 * -1 when not connected or the call fails.
	 */
	public static synchronized int getIntValue(MonitorServer session, int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		// Arrays.asList gives a list that compares by value, so equal argument tuples find the
		// same cache entry.
		List key = Arrays.asList(item, portType, upsIndex, arrayIndex, hostId);
		Integer value = values.get(key);
		if (value == null) {
			try {
				value = session.getIntValue(item, portType, upsIndex, arrayIndex, hostId);
			} catch (Exception e) {
				// A failed call is not cached, so the next call asks the agent again. A successful
				// answer, even -1, is kept.
				return -1;
			}
			values.put(key, value);
		}
		return value;
	}

	/**
	 * Call this when the agent's data may have changed, so that the next reads go to the agent
	 * again.
	 */
	public static synchronized void refreshValues() {
		values.clear();
	}

	public static void setValue(MonitorServer session, int item, int intValue, String stringValue, long longValue, int portType, int upsIndex, int arrayIndex, int hostId) {
		try {
			session.setValue(item, intValue, stringValue, longValue, portType, upsIndex, arrayIndex, hostId);
		} catch (Exception e) {
			Logger.log("setValue " + item + " failed: " + e);
		}
	}

	/**
	 * Queues the command at the agent for the chosen device.
	 */
	public static void sendCommand(String data, int id) {
		try {
			Manager2.session.sendCommand(Manager2.hostId, Manager2.portType, Manager2.upsIndex, data, id);
		} catch (Exception e) {
			Logger.log("sendCommand " + id + " failed: " + e);
		}
	}

	public static ModbusConfig loadModbusConfig(int hostId) {
		try {
			return Manager2.session.loadModbusConfig(hostId);
		} catch (Exception e) {
			return new ModbusConfig();
		}
	}

	public static void saveModbusConfig(int hostId, ModbusConfig config) {
		try {
			Manager2.session.saveModbusConfig(hostId, config);
		} catch (Exception e) {
			Logger.log("saveModbusConfig failed: " + e);
		}
	}

	public static void moveDevice(int hostId, int portType, int to, int from) {
		try {
			Manager2.session.moveDevice(hostId, portType, to, from);
		} catch (Exception e) {
			Logger.log("moveDevice failed: " + e);
		}
	}

	public static void resetDevice(int hostId, int portType, int index) {
		try {
			Manager2.session.resetDevice(hostId, portType, index);
		} catch (Exception e) {
			Logger.log("resetDevice failed: " + e);
		}
	}

	public static void applyConfig(MonitorServer session, int hostId) {
		try {
			session.applyConfig(hostId);
		} catch (Exception e) {
			Logger.log("applyConfig failed: " + e);
		}
	}
}
