/*
 * Holds the state of a Modbus polling sequence as public fields: the list in use, the position in
 * it, the two fixed read lists and the queue of waiting commands.
 */
package monitor1.modbus;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ModbusCommand;

/**
 * Modbus 命令序列：先读识别信息，再循环读实时数据；待发送的控制命令优先
 */
public final class ModbusSender {
	public enum CommandType { IDENTIFIER, REALTIME }

	public CommandType commandType = CommandType.IDENTIFIER;
	public int commandIndex = 0;
	/**
	 * Function 3 entries read this many registers: 64 from address 0 and 13 from address 224.
	 */
	public ArrayList<ModbusCommand> identifierCommands = new ArrayList<ModbusCommand>(Arrays.asList(
			new ModbusCommand(3, 0, 64), new ModbusCommand(3, 224, 13)));
	// Block 224 is read above, before 96 and 240, which use its flag.
	public ArrayList<ModbusCommand> realtimeCommands = new ArrayList<ModbusCommand>(Arrays.asList(
			new ModbusCommand(3, 96, 5), new ModbusCommand(3, 112, 5), new ModbusCommand(3, 128, 51), new ModbusCommand(3, 240, 40)));
	public ArrayList<ModbusCommand> pendingCommands = new ArrayList<ModbusCommand>();
}
