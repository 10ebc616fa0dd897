/*
 * Keeps one shared Modbus configuration in instance and moves it to and from a properties file
 * named by the monitor.config system property. load builds a new object from the file, using count
 * 0 and empty addresses for absent keys, and then replaces the held one. save writes the count and
 * one modbusIp.N key for each address slot.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import upsdata.ModbusConfig;

/**
 * 保存 Modbus 配置，并读写 monitor.config 文件（默认为工作目录下的 modbus.properties）
 */
public final class ConfigHolder {
	public static ConfigHolder instance = new ConfigHolder();
	private ModbusConfig modbusConfig = new ModbusConfig();

	public ModbusConfig getModbusConfig() {
		return modbusConfig;
	}

	public void setModbusConfig(ModbusConfig config) {
		modbusConfig = config;
	}

	private static String fileName() {
		return System.getProperty("monitor.config", "modbus.properties");
	}

	/**
	 * A missing file leaves an empty configuration.
	 */
	public void load() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(fileName())) {
			p.load(in);
		} catch (Exception e) {
			Logger.log("No Modbus configuration read from " + fileName());
		}
		ModbusConfig config = new ModbusConfig();
		// A count that is not a number throws NumberFormatException here. The held configuration
		// is then left unchanged, because it is replaced only after parsing.
		config.modbusDeviceNumber = Integer.parseInt(p.getProperty("modbusDeviceNumber", "0").trim());
		for (int i = 0; i < config.modbusIp.length; i++) {
			config.modbusIp[i] = p.getProperty("modbusIp." + i, "").trim();
		}
		modbusConfig = config;
	}

	public void save() throws Exception {
		Properties p = new Properties();
		p.setProperty("modbusDeviceNumber", String.valueOf(modbusConfig.modbusDeviceNumber));
		for (int i = 0; i < modbusConfig.modbusIp.length; i++) {
			p.setProperty("modbusIp." + i, modbusConfig.modbusIp[i]);
		}
		try (OutputStream out = new FileOutputStream(fileName())) {
			p.store(out, "Modbus TCP devices");
		}
	}
}
