package unnamed;

/**
 * 一条 Modbus 命令：功能码、起始地址、数值（或寄存器数）、寄存器数与十六进制数据
 */
public final class ModbusCommand {
	public int functionCode;
	public int address;
	public int value;
	public int count;
	public String hexValue;

	/**
	 * For function 3 the value is the register count; function 6 writes one register.
	 */
	public ModbusCommand(int functionCode, int address, int value) {
		this.functionCode = functionCode;
		this.address = address;
		this.value = value;
		this.count = functionCode == 3 ? value : 1;
	}

	/**
	 * Function 16: one register per four hex digits after "0x".
	 */
	public ModbusCommand(int functionCode, int address, String hexValue) {
		this.functionCode = functionCode;
		this.address = address;
		this.hexValue = hexValue;
		this.count = (hexValue.length() - 2) / 4;
	}
}
