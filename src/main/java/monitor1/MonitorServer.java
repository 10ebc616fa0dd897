/*
 * Declares the calls a client makes on the agent over RMI, each able to throw RemoteException. The
 * tray binds the agent by looking up NAME in a registry. CaptionStore wraps the manager's calls so
 * that a failure is logged or turned into a default value.
 */
package monitor1;

import java.rmi.Remote;
import java.rmi.RemoteException;

import upsdata.ModbusConfig;

/**
 * 代理的远程接口：托盘与管理程序通过 RMI 读写代理的数据存储
 */
public interface MonitorServer extends Remote {
	/**
	 * Registry name under which the tray looks the agent up.
	 */
	String NAME = "MonitorServer";

	// 托盘：不属于设备的单元格（端口类型 -1，UPS -1）；item 140 取下一条警告
	int getDataInt(int osName, int item, int arrayIndex, int hostId) throws RemoteException;

	String getDataString(int osName, int item, int arrayIndex, int hostId) throws RemoteException;

	void setData(int osName, int item, int intValue, String stringValue, long longValue, int hostId) throws RemoteException;

	// 管理程序：设备的单元格、命令队列与 Modbus 配置
	int getIntValue(int item, int portType, int upsIndex, int arrayIndex, int hostId) throws RemoteException;

	void setValue(int item, int intValue, String stringValue, long longValue, int portType, int upsIndex, int arrayIndex, int hostId) throws RemoteException;

	String[] getCells(int hostId, int portType, int upsIndex) throws RemoteException;

	void sendCommand(int hostId, int portType, int upsIndex, String data, int id) throws RemoteException;

	ModbusConfig loadModbusConfig(int hostId) throws RemoteException;

	void saveModbusConfig(int hostId, ModbusConfig config) throws RemoteException;

	void moveDevice(int hostId, int portType, int to, int from) throws RemoteException;

	void resetDevice(int hostId, int portType, int index) throws RemoteException;

	void applyConfig(int hostId) throws RemoteException;
}
