/*
 * Polling thread for one configured Modbus TCP device, chosen by its index. run() loops while
 * running is true, pausing 200 ms per pass. When no request is outstanding (lastSendTime is 0), it
 * first turns queued control requests from the data store into pending write commands. It then
 * takes the next command, either a pending write or the identifier or realtime poll entry at
 * sender.commandIndex, builds a Modbus TCP frame and writes it to port 502. onReceivedData,
 * registered as the connection's callback, clears lastSendTime, advances the poll position after a
 * good read and hands the reply to AlarmDecoder. Bad replies, send failures and replies missing
 * after 3000 ms count as timeouts, and the tenth in a row marks the port and restarts polling from
 * the identifier commands.
 */
package unnamed;

import java.io.OutputStream;
import java.util.regex.Pattern;

import monitor1.Monitor1;
import monitor1.modbus.ModbusSender;

import santak.tool.Tool;

/**
 * Modbus TCP 轮询线程：依次发送命令，并处理设备返回的数据
 */
public final class ModbusPoller extends Thread implements  ModbusCallback  {

    private ModbusSender sender; //定义一个 modbus 函数发送类
    private ModbusCommand currentCommand; //定义 modbus 函数对象
    /**
     * 0 means no request is outstanding, and run() sends only then; a positive value older than
     * 3000 ms is treated as a timeout.
     */
    private long lastSendTime = 0L; //定义一个变量 发送时间
    /**
     * Selects both the configured modbusIp entry and this port's records in the data store.
     */
    private int index; //定义一个变量 下标
     String ip; //定义一个IP地址
    /**
     * run() checks this on every pass, so it must be true before start(); otherwise the loop is
     * skipped and the connection is closed at once.
     */
    public boolean running; //定义一个线程运行状态
     ModbusConnection connection; //定义一个连接
    /**
     * Consecutive failures. It is capped at 11 so that the == 10 branch in handleTimeout fires
     * only once per run of failures.
     */
    private int timeoutCount = 0; //定义一个变量 超时次数为0

    /**
     * i must be a valid index into modbusIp. The constructor resets this port's status records and
     * registers this poller as the connection's callback before any send.
     */
    public ModbusPoller(int i) {
        index = i;
        ip = ConfigHolder.instance.getModbusConfig().modbusIp[i]; //从配置中获取该下标对应的 Modbus IP
        //初始化该端口的状态记录
        MonitorAccess.writeValue(Monitor1.dataStore, 2205, 5, 254, index, 0);
        MonitorAccess.writeRecord(Monitor1.dataStore, 918, 1, "", -1L, 5, index, -1, 0);
        MonitorAccess.writeRecord(Monitor1.dataStore, 1023, 1, "", -1L, 5, index, -1, 0);
        connection = new ModbusConnection(); // new一个 modbusConnection
        connection.callback = this;
        sender = new ModbusSender();
    }

    /**
     * Receives the reply bytes, or an exception, for currentCommand. Clearing lastSendTime first
     * lets run() send the next command on its next pass.
     */
    @Override
    public final void onReceivedData(final byte[] buf, Exception ex) {
        lastSendTime = 0;
        // An empty or odd-length reply is handled like a failure, so the poll position is not
        // advanced and the same read is retried.
        if (ex != null || buf.length == 0 || buf.length % 2 == 1) { //接收出错或数据长度无效
            handleTimeout(); //处理超时命令
            Logger.log("Modbus onReceivedData error, funCode:" + currentCommand.functionCode + " address:" + String.format("%02x", currentCommand.address));//连接异常的情况
        } else { //连接正常
            //调整请求命令序列
            if (currentCommand.functionCode != 3) {
                // 控制写命令（功能码 6、16）的回复不推进轮询位置
            } else if (sender.commandType == ModbusSender.CommandType.IDENTIFIER) {
                // Identifier commands are sent once each, in order, and the last one switches
                // polling to the realtime list. For example, with 3 identifier commands, indexes
                // 0, 1 and 2 are sent, then realtime index 0.
                if (sender.commandIndex < sender.identifierCommands.size() - 1) {
                    sender.commandIndex++;
                } else {
                    sender.commandIndex = 0;
                    sender.commandType = ModbusSender.CommandType.REALTIME;
                }
            } else if (sender.commandType == ModbusSender.CommandType.REALTIME) {
                // Realtime commands cycle without end, wrapping from the last index back to 0.
                if (sender.commandIndex < sender.realtimeCommands.size() - 1) {
                    sender.commandIndex++;
                } else {
                    sender.commandIndex = 0;
                }
            }
            // A good reply resets the failure count and writes alarm 16 as true for this port
            // before the data is decoded.
            timeoutCount = 0;
            AlarmWriter.writeAlarm(16, true, 5, index, 254);
            Logger.log("Modbus onReceivedData Hex: " + AlarmWriter.toHex(buf, 0, buf.length) + ", funCode:" + currentCommand.functionCode + " address:" + String.format("%02x", currentCommand.address));
            AlarmDecoder.decodeCommand(currentCommand, buf, index);//解析返回数据
        }
    }

    /**
     * Counts one failed exchange. On exactly the tenth consecutive failure, it sets state 16 to
     * 254 for this port when the mask of value 701 with 16 is 0, and it restarts polling at the
     * first identifier command. Later failures only hold the count at 11 until a good reply sets
     * it back to 0.
     */
    private void handleTimeout() {
        timeoutCount++;
        if (timeoutCount == 10) {
            int j = index;
            if (IntUtils.mask(MonitorAccess.readInt(Monitor1.dataStore, 701, 5, j, -1, 0), 16) == 0) {
                MonitorAccess.setState(16, 254, 5, j);
            }
            //初始化命令发送器
            sender.commandIndex = 0;
            sender.commandType = ModbusSender.CommandType.IDENTIFIER;
            return;
        }
        if (timeoutCount > 10) {
            timeoutCount = 11;
        }
    }

    @Override
    public final void run() {
        while (running) {
            if (lastSendTime == 0) { //最近一次发送时间为 0
                // Drain every queued control request for this port until -1 is returned. Unknown
                // ids, and data that is not a number, produce no command. Ids 300 to 314 write the
                // decimal data to registers 241 to 255 with function 6. The function 16 cases write
                // a 32-bit value.
                int id = MonitorAccess.fetchInt(Monitor1.dataStore, 112, 5, 0, index);
                String data = MonitorAccess.fetchString(Monitor1.dataStore, 119, 5, index, -1, 0);
                // Each fetch takes one queued request. id and data are fetched again at the end of
                // the loop, so one pass drains the whole queue before any command is sent.
                while (id != -1) {
                    ModbusCommand cmd;
                    try {
                    switch (id) {
                        // Ids 8, 9 and 14 write the fixed values 1, 2 and 3 to register 240 and
                        // ignore data.
                        case 8:
                            cmd = new ModbusCommand(6, 240, 1);
                            break;
                        case 9:
                            cmd = new ModbusCommand(6, 240, 2);
                            break;
                        case 14:
                            cmd = new ModbusCommand(6, 240, 3);
                            break;
                        case 300:
                            cmd = new ModbusCommand(6, 241, Integer.parseInt(data));
                            break;
                        case 301:
                            cmd = new ModbusCommand(6, 242, Integer.parseInt(data));
                            break;
                        case 302:
                            cmd = new ModbusCommand(6, 243, Integer.parseInt(data));
                            break;
                        case 303:
                            cmd = new ModbusCommand(6, 244, Integer.parseInt(data));
                            break;
                        case 304:
                            cmd = new ModbusCommand(6, 245, Integer.parseInt(data));
                            break;
                        case 305:
                            cmd = new ModbusCommand(6, 246, Integer.parseInt(data));
                            break;
                        case 306:
                            cmd = new ModbusCommand(6, 247, Integer.parseInt(data));
                            break;
                        case 307:
                            cmd = new ModbusCommand(6, 248, Integer.parseInt(data));
                            break;
                        case 308:
                            cmd = new ModbusCommand(6, 249, Integer.parseInt(data));
                            break;
                        case 309:
                            cmd = new ModbusCommand(6, 250, Integer.parseInt(data));
                            break;
                        case 310:
                            cmd = new ModbusCommand(6, 251, Integer.parseInt(data));
                            break;
                        case 311:
                            cmd = new ModbusCommand(6, 252, Integer.parseInt(data));
                            break;
                        case 312:
                            cmd = new ModbusCommand(6, 253, Integer.parseInt(data));
                            break;
                        case 313:
                            cmd = new ModbusCommand(6, 254, Integer.parseInt(data));
                            break;
                        case 314:
                            cmd = new ModbusCommand(6, 255, Integer.parseInt(data));
                            break;
                        // The function 16 cases turn the decimal data into an 8-digit hex string
                        // via formatHexValue. For example, "10" becomes "0x0000000a", which is
                        // sent as two registers starting at the listed address.
                        case 315:
                            cmd = new ModbusCommand(16, 266, formatHexValue(data));
                            break;
                        case 316:
                            cmd = new ModbusCommand(16, 270, formatHexValue(data));
                            break;
                        case 317:
                            cmd = new ModbusCommand(16, 264, formatHexValue(data));
                            break;
                        case 318:
                            cmd = new ModbusCommand(16, 268, formatHexValue(data));
                            break;
                        case 319:
                            cmd = new ModbusCommand(16, 272, formatHexValue(data));
                            break;
                        case 320:
                            cmd = new ModbusCommand(16, 276, formatHexValue(data));
                            break;
                        case 321:
                            cmd = new ModbusCommand(16, 274, formatHexValue(data));
                            break;
                        case 322:
                            cmd = new ModbusCommand(16, 278, formatHexValue(data));
                            break;
                        case 332:
                            cmd = new ModbusCommand(16, 262, formatHexValue(data));
                            break;
                        case 334:
                            cmd = new ModbusCommand(16, 260, formatHexValue(data));
                            break;
                        case 336:
                            cmd = new ModbusCommand(16, 258, formatHexValue(data));
                            break;
                        case 338:
                            cmd = new ModbusCommand(16, 256, formatHexValue(data));
                            break;
                        default:
                            cmd = null;
                            break;
                    }
                    } catch (NumberFormatException e) {
                        cmd = null;
                    }
                    if (cmd != null) sender.pendingCommands.add(cmd);
                    id = MonitorAccess.fetchInt(Monitor1.dataStore, 112, 5, 0, index);
                    data = MonitorAccess.fetchString(Monitor1.dataStore, 119, 5, index, -1, 0);
                }
                //如果待发送命令列表不为空，则取出第一条命令；否则按当前命令类型从轮询列表中取命令
                if (!sender.pendingCommands.isEmpty()) {
                    // Pending writes take priority over polling and are removed once taken, so
                    // each is tried once; a failed send does not put it back.
                    currentCommand = sender.pendingCommands.get(0);
                    sender.pendingCommands.remove(0);
                } else {
                    // sender.commandIndex is advanced only by a good function 3 reply, so a failed
                    // poll read is chosen again on the next pass.
                    if (sender.commandType == ModbusSender.CommandType.IDENTIFIER) {
                        currentCommand = sender.identifierCommands.get(sender.commandIndex);
                    } else {
                        currentCommand = sender.realtimeCommands.get(sender.commandIndex);
                    }
                }
                byte[] send_buf = null;

                if (currentCommand.functionCode == 3) {

                    //读保持寄存器命令 03
                    int HI = currentCommand.address;
                    int LO = currentCommand.value;
                    // The 12-byte frame is built as follows: transaction and protocol ids 0,
                    // length 6, unit id 1, function 3, then the big-endian start address and
                    // register count, with value holding the count.
                    byte[] cmd = {0, 0, 0, 0, 0, 6, 1, 3, (byte) ((HI >> 8) & 0xff), (byte) HI, (byte) ((LO >> 8) & 0xff), (byte) LO};
                    send_buf = cmd;
                } else if (currentCommand.functionCode == 6) {

                    //写单个寄存器命令 06
                    int PARAMETER_ADDRESS = currentCommand.address;
                    int PARAMETER = currentCommand.value;
                    // This uses the same 12-byte layout with function 6, followed by the register
                    // address and the low 16 bits of value.
                    byte[] cmd = {0, 0, 0, 0, 0, 6, 1, 6, (byte) ((PARAMETER_ADDRESS >> 8) & 0xff), (byte) PARAMETER_ADDRESS, (byte) ((PARAMETER >> 8) & 0xff), (byte) PARAMETER};
                    send_buf = cmd;
                } else if (currentCommand.functionCode == 16) {
                    final int address = currentCommand.address;
                    String str = currentCommand.hexValue;
                    // hexValue must be "0x" followed by a multiple of 4 hex digits, from 4 to 128
                    // digits (1 to 32 registers). Otherwise send_buf stays null; input over 128
                    // digits is skipped without a message.
                    if (str.startsWith("0x") || str.startsWith("0X")) {
                        int len = str.length() - 2;
                        int byteCount = len / 2;
                        int wordCount = len / 4;
                        if (len >= 4 && len % 4 == 0) {
                            if (len <= 128) {
                                if (Pattern.matches("[0-9a-fA-F]+", str.substring(2))) {
                                    // The frame is a 13-byte header plus the data, and the length
                                    // field counts everything after itself, hence byteCount + 7.
                                    // For example, 0x0000000a gives len 8, byteCount 4 and
                                    // wordCount 2, which makes a 17-byte frame with length 11.
                                    byte[] temp = new byte[byteCount + 13];
                                    temp[0] = 0;
                                    temp[1] = 0;
                                    temp[2] = 0;
                                    temp[3] = 0;
                                    temp[4] = 0;
                                    temp[5] = (byte) (byteCount + 7);
                                    temp[6] = 1; //deviceId
                                    temp[7] = 16; //fun
                                    temp[8] = (byte) ((address >> 8) & 0xff); //address
                                    temp[9] = (byte) address;
                                    temp[10] = (byte) ((wordCount >> 8) & 0xff); //count
                                    temp[11] = (byte) wordCount;
                                    temp[12] = (byte) byteCount; //data_length
                                    int temp_data_index = 0;
                                    for (int i = 0; i < wordCount; i++) {
                                        // Each 4-digit group becomes one big-endian register. For
                                        // 0x0000000a, the groups 0000 and 000a give the bytes 00
                                        // 00 00 0a.
                                        int tmp = Integer.parseInt(str.substring(i * 4 + 2, i * 4 + 2 + 4), 16);
                                        temp[13 + temp_data_index] = (byte) ((tmp >> 8) & 0xff);
                                        temp_data_index++;
                                        temp[13 + temp_data_index] = (byte) tmp;
                                        temp_data_index++;
                                    }
                                    send_buf = temp;
                                } else {
                                    System.out.println("Invalid Hex Value");
                                }
                            }
                        } else {
                            System.out.println("Invalid value, valid example: 0xa5662398");
                        }
                    } else {
                        System.out.println("Invalid format, must as: 0xAABBCCDD");
                    }
                }
                // A rejected command sends nothing and leaves lastSendTime at 0, so the next pass
                // selects a command again.
                if (send_buf != null) {
                    try {
                        //地址或端口变化时断开旧连接
                        if (!connection.host.equals(ip) || connection.port != 502) {
                            connection.host = ip;
                            connection.port = 502;
                            connection.disconnect();
                        }
                        // Connects lazily when there is no socket. A failed connect is cleaned up
                        // and rethrown, so the outer catch counts it as a timeout.
                        if (connection.socket == null) {
                            try {
                                connection.connect(ip, 502);
                            } catch (Exception e) {
                                connection.disconnect();
                                throw e;
                            }
                        }
                        OutputStream out = connection.socket.getOutputStream();
                        out.write(send_buf, 0, send_buf.length);
                        out.flush();
                        // Marks a request as outstanding, then pauses 800 ms after each send
                        // before the loop continues.
                        lastSendTime = System.currentTimeMillis();
                        Tool.sleep(800);
                    } catch (Exception ex) {
                        handleTimeout();
                        ex.printStackTrace();
                    }
                }
            } else if (lastSendTime > 0 && System.currentTimeMillis() - lastSendTime > 3000) {
                // If no reply arrives within 3000 ms, this counts a timeout, drops the connection
                // so the next send reconnects, and clears lastSendTime so that run() may send
                // again.
                handleTimeout();
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                lastSendTime = 0;
            }

            // Every pass waits 200 ms, so the 3000 ms limit is checked at about that granularity.
            Tool.sleep(200);
        }
        // Reached only after running becomes false, just before the thread ends.
        connection.disconnect(); //停止轮询时关闭连接
    }

    /**
     * Converts decimal text to "0x" followed by exactly 8 lowercase hex digits, with negatives in
     * two's-complement form. For example, "255" gives "0x000000ff" and "-1" gives "0xffffffff".
     * Non-numeric text throws NumberFormatException, which run() catches.
     */
    private static String formatHexValue(String strVal) {
        int value = Integer.parseInt(strVal);
        String hex_str = Integer.toHexString(value);
        int len = hex_str.length();
        StringBuffer sb = new StringBuffer(10);
        sb.append("0x");
        if (len < 8) {
            for (int i = 0; i < 8 - len; i++) {
                sb.append("0");
            }
        }
        sb.append(hex_str);
        return new String(sb);
    }
}
