/*
 * Runs the monitoring agent. main loads the configuration, exports one server object under NAME in
 * an RMI registry it creates, then starts one polling thread per configured device. The remote
 * methods read and write a single shared data store whose tag map is keyed by lists of host id,
 * item, port type, UPS index and array index. getCells, sendCommand and moveDevice lock that map
 * while they work on it, and applyConfig restarts the pollers from whatever configuration is held
 * at the time.
 */
package monitor1;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConfigHolder;
import unnamed.GlobalState;
import unnamed.Logger;
import unnamed.ModbusPoller;
import unnamed.MonitorAccess;
import unnamed.MonitorData;

import upsdata.ModbusConfig;

/**
 * 监控代理：读取 Modbus 配置，在 RMI 注册表中提供数据存储，并为每个已配置设备启动一个轮询线程
 */
public final class Monitor1 implements MonitorServer {
	/**
	 * Shared with GlobalState; writeTarget starts as the same object.
	 */
	public static MonitorData dataStore = GlobalState.monitorData;
	public static MonitorData writeTarget = dataStore;
	/**
	 * Replaced only inside startPollers, under the class lock.
	 */
	private static ArrayList<ModbusPoller> pollers = new ArrayList<ModbusPoller>();
	// Held here so that neither the registry nor the server is collected.
	private static Registry registry;
	private static Monitor1 server;

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("monitor.port", 1099);
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", System.getProperty("monitor.host", "127.0.0.1"));
		}
		// Loaded before export and polling, because startPollers and loadModbusConfig read it.
		ConfigHolder.instance.load();
		server = new Monitor1();
		registry = LocateRegistry.createRegistry(port);
		// Port 0 exports on an anonymous port, and rebind replaces any earlier binding of NAME.
		registry.rebind(NAME, UnicastRemoteObject.exportObject(server, 0));
		Logger.log("Agent ready, RMI port " + port);
		// Pollers start only after the server is bound.
		startPollers();
	}

	/**
	 * Stops the running pollers and starts one for each configured device.
	 */
	static synchronized void startPollers() {
		// Old pollers are asked to stop through their running flag; this method does not wait for
		// them to end.
		for (ModbusPoller poller : pollers) {
			poller.running = false;
		}
		pollers.clear();
		ModbusConfig config = ConfigHolder.instance.getModbusConfig();
		// One poller per configured device, given its zero-based index; a count of zero leaves
		// none running.
		for (int i = 0; i < config.modbusDeviceNumber; i++) {
			ModbusPoller poller = new ModbusPoller(i);
			poller.running = true;
			poller.start();
			pollers.add(poller);
			Logger.log("Polling UPS " + (i + 1) + " at " + config.modbusIp[i]);
		}
	}

	public int getDataInt(int osName, int item, int arrayIndex, int hostId) {
		// Reads the host-level cell, addressed with port type and UPS index -1, the way setData
		// writes it.
		return MonitorAccess.readInt(dataStore, item, -1, -1, arrayIndex, hostId);
	}

	public String getDataString(int osName, int item, int arrayIndex, int hostId) {
		// Item 140 is read through fetchString; every other item returns the cell's stringValue.
		if (item == 140) {
			return MonitorAccess.fetchString(dataStore, 140, -1, -1, arrayIndex, hostId);
		}
		return MonitorAccess.read(dataStore, item, -1, -1, arrayIndex, hostId).stringValue;
	}

	public void setData(int osName, int item, int intValue, String stringValue, long longValue, int hostId) {
		MonitorAccess.write(dataStore, item, intValue, stringValue, longValue, -1, -1, -1, hostId);
	}

	public int getIntValue(int item, int portType, int upsIndex, int arrayIndex, int hostId) {
		return MonitorAccess.readInt(dataStore, item, portType, upsIndex, arrayIndex, hostId);
	}

	public void setValue(int item, int intValue, String stringValue, long longValue, int portType, int upsIndex, int arrayIndex, int hostId) {
		// Uses the same store as getIntValue, addressed by the full key.
		MonitorAccess.write(dataStore, item, intValue, stringValue, longValue, portType, upsIndex, arrayIndex, hostId);
	}

	/**
	 * The device's cells as "item[array] = value" lines, in item order; a text cell shows its text.
	 */
	public String[] getCells(int hostId, int portType, int upsIndex) {
		ArrayList<List<Integer>> keys = new ArrayList<List<Integer>>();
		// Matching keys are copied while the map's lock is held, and the cells are read after it
		// is released.
		synchronized (dataStore.tags.entries) {
			for (Object key : dataStore.tags.entries.keySet()) {
				List<Integer> k = (List<Integer>) key;
				// Example: with hostId 0, portType 5 and upsIndex 1, the key [0, 701, 5, 1, -1] is
				// taken and [0, 701, 5, 0, -1] is not.
				if (k.size() == 5 && k.get(0) == hostId && k.get(2) == portType && k.get(3) == upsIndex) {
					keys.add(k);
				}
			}
		}
		// Orders by item and then by array index, so index -1 comes before 0, 1 and so on.
		Collections.sort(keys, (a, b) -> a.get(1) != b.get(1).intValue() ? a.get(1) - b.get(1) : a.get(4) - b.get(4));
		String[] lines = new String[keys.size()];
		for (int i = 0; i < lines.length; i++) {
			List<Integer> k = keys.get(i);
			MonitorAccess.Cell cell = MonitorAccess.read(dataStore, k.get(1), portType, upsIndex, k.get(4), hostId);
			// Example: item 701 at index -1 with int value 3 gives "701 = 3"; at index 2 with text
			// "A" it gives "701[2] = A". An empty string falls back to the int.
			lines[i] = k.get(1) + (k.get(4) >= 0 ? "[" + k.get(4) + "]" : "") + " = "
					+ (cell.stringValue.length() > 0 ? cell.stringValue : String.valueOf(cell.intValue));
		}
		return lines;
	}

	/**
	 * Queues the command id on item 112 and its data on item 119 together.
	 */
	public void sendCommand(int hostId, int portType, int upsIndex, String data, int id) {
		// Both entries are queued under one lock, so another holder of the map's lock sees either
		// both or neither.
		synchronized (dataStore.tags.entries) {
			MonitorAccess.queue(dataStore, 112, portType, upsIndex, hostId, id);
			MonitorAccess.queue(dataStore, 119, portType, upsIndex, hostId, data);
		}
	}

	public ModbusConfig loadModbusConfig(int hostId) {
		return ConfigHolder.instance.getModbusConfig();
	}

	public void saveModbusConfig(int hostId, ModbusConfig config) throws RemoteException {
		// The new configuration is held in memory first, so if saving fails it stays in force and
		// the caller gets a RemoteException. Pollers are restarted only through applyConfig.
		ConfigHolder.instance.setModbusConfig(config);
		try {
			ConfigHolder.instance.save();
		} catch (Exception e) {
			throw new RemoteException("Modbus configuration not saved", e);
		}
	}

	/**
	 * The cells of slot from replace those of slot to.
	 */
	public void moveDevice(int hostId, int portType, int to, int from) {
		Map entries = dataStore.tags.entries;
		// The whole move runs under the map's lock.
		synchronized (entries) {
			ArrayList<List<Integer>> moved = new ArrayList<List<Integer>>();
			// Removal goes through the iterator, because removing from the map while scanning its
			// key set would throw ConcurrentModificationException.
			for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
				List<Integer> k = (List<Integer>) it.next();
				if (k.size() == 5 && k.get(0) == hostId && k.get(2) == portType) {
					// Cells of to are dropped and cells of from are collected. The cells of from
					// are left in place, so after the call both slots hold them.
					if (k.get(3) == to) {
						it.remove();
					} else if (k.get(3) == from) {
						moved.add(k);
					}
				}
			}
			// Writes happen only after the scan, each copying the int, string and long values to
			// slot to with the same item and array index. Example: moveDevice(0, 5, 1, 2) deletes
			// slot 1's cells and writes slot 2's into slot 1.
			for (List<Integer> k : moved) {
				MonitorAccess.Cell cell = (MonitorAccess.Cell) entries.get(k);
				MonitorAccess.write(dataStore, k.get(1), cell.intValue, cell.stringValue, cell.longValue, portType, to, k.get(4), hostId);
			}
		}
	}

	/**
	 * Alarm and status words to 0.
	 */
	public void resetDevice(int hostId, int portType, int index) {
		// Both items are written at array index -1 with empty text and a zero long.
		MonitorAccess.write(dataStore, 701, 0, "", 0L, portType, index, -1, hostId);
		MonitorAccess.write(dataStore, 702, 0, "", 0L, portType, index, -1, hostId);
	}

	public void applyConfig(int hostId) {
		// Restarts every poller from the configuration currently held.
		startPollers();
	}
}
