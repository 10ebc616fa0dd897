package monitor1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import santak.tool.Tool;

import upsdata.ModbusConfig;

/**
 * Test helper: one agent in the test JVM, started as its main starts it, UPS stand-ins and other
 * programs as processes, and waiting for a condition.
 */
public final class AgentFixture {
	public static final int PORT = 1299;
	private static MonitorServer server;

	public static synchronized MonitorServer agent() throws Exception {
		if (server == null) {
			File config = File.createTempFile("modbus", ".properties");
			config.delete();
			System.setProperty("monitor.port", String.valueOf(PORT));
			System.setProperty("monitor.config", config.getPath());
			Monitor1.main(new String[0]);
			server = (MonitorServer) LocateRegistry.getRegistry("127.0.0.1", PORT).lookup(MonitorServer.NAME);
		}
		return server;
	}

	/**
	 * Has the agent poll these addresses, as the manager's Modbus TCP dialog does.
	 */
	public static void poll(String... ips) throws Exception {
		ModbusConfig config = new ModbusConfig();
		config.modbusDeviceNumber = ips.length;
		System.arraycopy(ips, 0, config.modbusIp, 0, ips.length);
		agent().saveModbusConfig(0, config);
		agent().applyConfig(0);
	}

	/**
	 * Starts a program of the suite in its own JVM; its output lines collect in out.
	 */
	public static Process start(List<String> out, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		Collections.addAll(command, System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"));
		Collections.addAll(command, args);
		final Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
				for (String line; (line = in.readLine()) != null;) {
					out.add(line);
				}
			} catch (Exception e) {
			}
		}).start();
		return p;
	}

	/**
	 * The UPS stand-in on the address, with the shipped register file, once it listens.
	 */
	public static Process standIn(String address, List<String> out) throws Exception {
		Process p = start(out, "upsstub.UpsStandIn", address, "stubs/ups-registers.txt");
		waitFor(() -> String.join("\n", out).contains("listening"), 15000);
		return p;
	}

	/**
	 * Waits until the condition holds; a condition that throws does not hold yet.
	 */
	public static void waitFor(Callable<Boolean> condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!holds(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within " + millis + " ms");
			}
			Tool.sleep(100);
		}
	}

	private static boolean holds(Callable<Boolean> condition) {
		try {
			return condition.call();
		} catch (Exception e) {
			return false;
		}
	}
}
