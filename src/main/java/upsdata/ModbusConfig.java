/*
 * Serializable so it can pass over RMI, with four address slots.
 */
package upsdata;

import java.io.Serializable;

/**
 * Modbus TCP 配置：设备数量与最多四个设备地址
 */
public class ModbusConfig implements Serializable {
	public int modbusDeviceNumber = 0;
	public String[] modbusIp = {"", "", "", ""};
}
