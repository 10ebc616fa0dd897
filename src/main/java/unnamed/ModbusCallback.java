package unnamed;

/**
 * 接收 Modbus 返回数据的回调
 */
public interface ModbusCallback {
	void onReceivedData(byte[] buf, Exception ex);
}
