/*
 * Splits a Modbus reply payload into big-endian 16-bit registers and, for function code 3 replies
 * whose length matches the requested count, sends them to monitor items of one UPS based on the
 * block's start address. The blocks at 0, 96, 112, 128, 224 and 240 each have their own layout,
 * and other addresses are ignored. Plain values go out through setIntValue, setIndexedValue and
 * setStringValue to MonitorAccess.write, and alarm bits go through AlarmWriter. The per-UPS flag
 * in alarmFlags comes from the block at 224 and gates the relay items in the 96 and 240 blocks, so
 * those items are written only after a 224 reply has stored a 1.
 */
package unnamed;

import java.util.ArrayList;

import monitor1.Monitor1;

/**
 * Turns one Modbus register reply into monitor values for the UPS given by upsIndex.
 */
public final class AlarmDecoder {
	/**
	 * One slot per UPS index, so upsIndex must be 0 to 3. Each slot holds register 11 of that
	 * UPS's last 224 block and stays 0 until such a reply arrives; it persists across calls.
	 */
	private static int[] alarmFlags = new int[4];
	
	/**
	 * The payload must hold an even number of bytes, because each step reads offset and offset +
	 * 1.
	 */
	public static void decodeCommand(ModbusCommand command, byte[] payload, int upsIndex) {
		final ArrayList<DataRow> registerList = new ArrayList<DataRow>();
		// every two payload bytes form one big-endian 16-bit register
		for (int offset = 0; offset < payload.length; offset += 2) {
			// Masking the high byte with 0xff00 and the low byte with 0xff undoes byte sign
			// extension. For example, bytes 0x12 and 0xF4 (the latter is -12 as a Java byte) give
			// 0x12F4 = 4852.
			int word = (payload[offset] << 8 & 0xff00) + (payload[offset + 1] & 0xff);
			// Each row carries its 1-based position in the reply and its absolute register
			// address, the start address plus the row offset.
			registerList.add(new DataRow(offset / 2 + 1, command.address + offset / 2, word));
		}
		
		if (command.functionCode == 3) {
			// count << 1 is the expected byte count: count 4 needs 8 bytes. On a mismatch the
			// whole reply is dropped and nothing is written.
			if (payload.length != command.count << 1) {
				return;
			}
			
			// Each case reads fixed row indexes through ArrayList.get, so the request must cover
			// enough registers. For example, 128 reads up to row 50 and needs at least 51; fewer
			// throws IndexOutOfBoundsException.
			switch (command.address) {
			case 0: {
				// Concatenates rows 48–55 into item 2210 and rows 56–63 into item 2212, so this
				// block needs at least 64 registers.
				setStringValue(2210, readText(registerList, 48, 8), upsIndex);
				setStringValue(2212, readText(registerList, 56, 8), upsIndex);
				break;
			}
			case 96: {
				final int statusA = registerList.get(0).getValue();
				// Bit 15 of the first word drives alarm bit 32. When that bit is clear, logged is
				// passed as true.
				reportAlarmWithClear(statusA, 32768, 32, true, upsIndex);
				
				reportAlarm(statusA, 16384, 2, upsIndex);
				reportAlarm(statusA, 8192, 1, upsIndex);
				// Each reportAlarm call pairs one mask bit of a status word with one AlarmWriter
				// bit. The pairs follow no numeric order: for example, mask 1024 maps to 2097152
				// and mask 1 maps to 4096.
				final int statusB = registerList.get(1).getValue();
				reportAlarm(statusB, 2048, 16384, upsIndex);
				reportAlarm(statusB, 1024, 2097152, upsIndex);
				reportAlarm(statusB, 512, 4194304, upsIndex);
				reportAlarm(statusB, 256, 8388608, upsIndex);
				reportAlarm(statusB, 128, 16777216, upsIndex);
				reportAlarm(statusB, 64, 262144, upsIndex);
				reportAlarm(statusB, 32, 65536, upsIndex);
				reportAlarm(statusB, 16, 1024, upsIndex);
				reportAlarm(statusB, 8, 2048, upsIndex);
				reportAlarm(statusB, 4, 33554432, upsIndex);
				reportAlarm(statusB, 2, 67108864, upsIndex);
				reportAlarm(statusB, 1, 4096, upsIndex);
				final int statusC = registerList.get(2).getValue();
				reportAlarm(statusC, 32768, 4, upsIndex);
				reportAlarm(statusC, 16384, 134217728, upsIndex);
				reportAlarm(statusC, 8192, 128, upsIndex);
				reportAlarm(statusC, 4096, 268435456, upsIndex);
				reportAlarm(statusC, 2048, 536870912, upsIndex);
				reportAlarm(statusC, 1024, 1073741824, upsIndex);
				
				// Bits 8 down to 0 of statusC map to alarm bits 1 up to 256 in reverse order, so
				// mask 2 gives 128. statusD bit 15 continues the run with 512.
				reportAlarmInverse(statusC, 256, 1, upsIndex);
				reportAlarmInverse(statusC, 128, 2, upsIndex);
				reportAlarmInverse(statusC, 64, 4, upsIndex);
				reportAlarmInverse(statusC, 32, 8, upsIndex);
				reportAlarmInverse(statusC, 16, 16, upsIndex);
				reportAlarmInverse(statusC, 8, 32, upsIndex);
				reportAlarmInverse(statusC, 4, 64, upsIndex);
				reportAlarmInverse(statusC, 2, 128, upsIndex);
				reportAlarmInverse(statusC, 1, 256, upsIndex);
				final int statusD = registerList.get(3).getValue();
				reportAlarmInverse(statusD, 32768, 512, upsIndex);
				
				reportAlarmWithClear(statusD, 512, 8, true, upsIndex);
				// Runs only when this UPS's 224 block stored a 1. statusD bit 0 fills item 1026
				// index 0, and bit 15 of row 4 fills index 1, so the block needs five registers.
				if (alarmFlags[upsIndex] == 1) {
					reportRelayAlarm(statusD, 1, 1026, upsIndex, 0);
					final int relayWord = registerList.get(4).getValue();
					reportRelayAlarm(relayWord, 32768, 1026, upsIndex, 1);
				}
				break;
			}
			
			case 112: {
				int econReg = registerList.get(0).getValue();
				// Bit 8 of row 0 gives econMode 0 or 1, and the low byte is examined below. For
				// example, 0x010B gives econMode 1 and econValue 11.
				int econMode = (econReg & 256) >> 8;
				
				setIntValue(712, econMode, upsIndex);
				setIntValue(502, AlarmWriter.mapReadValue(econMode, 254), upsIndex);
				
				int econValue = econReg & 255;
				int modeFlag;
				// Low bytes 11 and 12 give modeFlag 3. Any other value gives econValue - 1: 3
				// gives 2, and 0 gives -1.
				if (econValue != 11 && econValue != 12) {
					AlarmWriter.write(256, true, 5, upsIndex, 254);
					modeFlag = econValue - 1;
				} else {
					AlarmWriter.write(256, 5, upsIndex, 254);
					modeFlag = 3;
				}
				
				setIntValue(743, modeFlag, upsIndex);
				// Only modeFlag 2 (low byte 3) takes the shorter write for bit 64.
				if (modeFlag == 2) {
					AlarmWriter.write(64, 5, upsIndex, 254);
				} else {
					AlarmWriter.write(64, true, 5, upsIndex, 254);
				}
				
				int sysStatusReg = registerList.get(1).getValue();
				// The high byte goes to 911 and the low byte to 1020. For example, 0x0A05 gives 10
				// and 5.
				setIntValue(911, sysStatusReg >> 8 & 255, upsIndex);
				setIntValue(1020, sysStatusReg & 255, upsIndex);
				
				int statusCode = registerList.get(2).getValue() & 255;
				int statusCat;
				// Maps code 2 to 5, 3 to 1, 4 to 3 and 6 to 4. Every other code, including 0, 1
				// and 5, gives 6.
				if (statusCode == 2) {
					statusCat = 5;
				} else if (statusCode == 3) {
					statusCat = 1;
				} else if (statusCode == 4) {
					statusCat = 3;
				} else if (statusCode == 6) {
					statusCat = 4;
				} else {
					statusCat = 6;
				}
				
				// Category 5 uses writeInverse. Every other category is passed as the first
				// argument of writeIndexed.
				if (statusCat == 5) {
					AlarmWriter.writeInverse(5, upsIndex, 254);
				} else {
					AlarmWriter.writeIndexed(statusCat, 5, upsIndex, 254);
				}
				
				// Only category 3 (code 4) goes to writeClear. All others write bit 1024.
				if (statusCat == 3) {
					AlarmWriter.writeClear(5, upsIndex);
				} else {
					AlarmWriter.write(1024, 5, upsIndex);
				}
				
				setIntValue(601, statusCat, upsIndex);
				setIntValue(917, registerList.get(3).getValue() >> 8 & 255, upsIndex);
				
				int pendingDetail = registerList.get(4).getValue() & 255;

				int normalizedDetail;
				// Rotates 2, 3 and 4 to 3, 4 and 2, and passes other values through unchanged. For
				// example, 4 gives 2 and 7 stays 7.
				if (pendingDetail == 2) {
					normalizedDetail = 3;
				} else if (pendingDetail == 3) {
					normalizedDetail = 4;
				} else if (pendingDetail == 4) {
					normalizedDetail = 2;
				} else {
					normalizedDetail = pendingDetail;
				}
				
				setIntValue(826, normalizedDetail, upsIndex);
				break;
			}
			case 128: {
				// Copies rows at fixed offsets to items. Rows that are not named here, such as 2,
				// 3 and 7–15, are skipped.
				setIntValue(803, registerList.get(0).getValue(), upsIndex);
				setIntValue(901, registerList.get(1).getValue(), upsIndex);
				setIntValue(902, registerList.get(4).getValue(), upsIndex);
				setIntValue(909, registerList.get(5).getValue(), upsIndex);
				setIntValue(910, registerList.get(6).getValue(), upsIndex);
				setIntValue(1002, registerList.get(16).getValue(), upsIndex);
				setIntValue(1003, registerList.get(19).getValue(), upsIndex);
				setIntValue(1007, registerList.get(20).getValue(), upsIndex);
				setIntValue(1008, registerList.get(21).getValue(), upsIndex);
				setIntValue(1009, registerList.get(25).getValue(), upsIndex);
				setIntValue(1010, registerList.get(26).getValue(), upsIndex);
				setIntValue(1011, registerList.get(27).getValue(), upsIndex);
				setIntValue(1012, registerList.get(28).getValue(), upsIndex);
				setIntValue(1013, registerList.get(29).getValue(), upsIndex);
				setIntValue(1014, registerList.get(30).getValue(), upsIndex);
				setIntValue(1015, registerList.get(31).getValue(), upsIndex);
				setIntValue(1016, registerList.get(32).getValue(), upsIndex);
				setIntValue(1017, registerList.get(33).getValue(), upsIndex);
				setIntValue(1004, registerList.get(34).getValue(), upsIndex);
				// Combines two rows as row 37 × 60 + row 38. For example, 2 and 15 give 135.
				setIntValue(805, registerList.get(37).getValue() * 60 + registerList.get(38).getValue(), upsIndex);
				setIntValue(806, registerList.get(41).getValue(), upsIndex);
				setIntValue(802, registerList.get(42).getValue(), upsIndex);
				setIntValue(801, registerList.get(43).getValue(), upsIndex);
				setIntValue(817, registerList.get(44).getValue(), upsIndex);
				setIntValue(916, registerList.get(45).getValue(), upsIndex);
				setIntValue(913, registerList.get(48).getValue(), upsIndex);
				setIntValue(914, registerList.get(49).getValue(), upsIndex);
				setIntValue(915, registerList.get(50).getValue(), upsIndex);
				break;
			}
			case 240: {
				setIntValue(713, registerList.get(1).getValue(), upsIndex);
				setIntValue(714, registerList.get(2).getValue(), upsIndex);
				setIntValue(715, registerList.get(3).getValue(), upsIndex);
				setIntValue(716, registerList.get(4).getValue(), upsIndex);
				setIntValue(740, registerList.get(5).getValue(), upsIndex);
				setIntValue(739, registerList.get(6).getValue(), upsIndex);
				setIntValue(738, registerList.get(7).getValue(), upsIndex);
				setIntValue(737, registerList.get(8).getValue(), upsIndex);
				setIntValue(763, registerList.get(9).getValue(), upsIndex);
				// Integer division truncates, so 2305 gives 230.
				setIntValue(504, registerList.get(10).getValue() / 10, upsIndex);
				setIntValue(722, registerList.get(11).getValue(), upsIndex);
				setIntValue(750, registerList.get(12).getValue(), upsIndex);
				setIntValue(749, registerList.get(13).getValue(), upsIndex);
				setIntValue(747, registerList.get(14).getValue(), upsIndex);
				setIntValue(764, registerList.get(15).getValue(), upsIndex);
				if (alarmFlags[upsIndex] == 1) {
					// Joins each pair as high << 16 plus low, so 1 and 2 give 65538. Unlike
					// readWord, a result of -1 is kept as is, and a high word of 32768 or more
					// gives a negative int.
					setIndexedValue(
							1027,
							(registerList.get(16).getValue() << 8 << 8)
									+ registerList.get(17)
											.getValue(),
							upsIndex, 0);
					setIndexedValue(
							1027,
							(registerList.get(26).getValue() << 8 << 8)
									+ registerList.get(27)
											.getValue(),
							upsIndex, 1);
					setIndexedValue(
							1027,
							(registerList.get(30).getValue() << 8 << 8)
									+ registerList.get(31)
											.getValue(),
							upsIndex, 2);
					// These pairs use readWord, which joins them with the same 16-bit shift.
					setIndexedValue(1024, readWord(registerList, 32), upsIndex, 0);
					setIndexedValue(1025, readWord(registerList, 34), upsIndex, 0);
					setIndexedValue(1024, readWord(registerList, 36), upsIndex, 1);
					setIndexedValue(1025, readWord(registerList, 38), upsIndex, 1);
				}
				break;
			}
			case 224: {
				// Stores row 11 as this UPS's flag, which later 96 and 240 replies consult, so the
				// block needs at least 12 registers (13 when the flag is 1).
				alarmFlags[upsIndex] = registerList.get(11).getValue();
				setIntValue(1032, registerList.get(11).getValue(), upsIndex);
				if (alarmFlags[upsIndex] == 1) {
					setIntValue(1033, registerList.get(12).getValue(), upsIndex);
				}
				
				// When the flag is not 1, the relay and pair items are overwritten: 1024–1026 get
				// -1 at indexes 0 and 1, and 1027 gets -2 at indexes 0–2. This replaces values
				// written while the flag was 1.
				if (alarmFlags[upsIndex] != 1) {
					setIndexedValue(1025, -1, upsIndex, 0);
					setIndexedValue(1025, -1, upsIndex, 1);
					setIndexedValue(1024, -1, upsIndex, 0);
					setIndexedValue(1024, -1, upsIndex, 1);
					setIndexedValue(1026, -1, upsIndex, 0);
					setIndexedValue(1026, -1, upsIndex, 1);
					setIndexedValue(1027, -2, upsIndex, 0);
					setIndexedValue(1027, -2, upsIndex, 1);
					setIndexedValue(1027, -2, upsIndex, 2);
				}
				break;
			}
			default: {
				break;
			}
			}
			
			return;
		} else if (command.functionCode == 6 && payload.length != 2) {
			return;
		}
	}

	/**
	 * Joins two registers with a 16-bit shift: 1 and 2 give 65538. A result of -1 (both registers
	 * 65535) is stored as 99999.
	 */
	private static int readWord(ArrayList<DataRow> registerRows, int wordIndex) {
		int resultValue = registerRows.get(wordIndex).getValue() << 16;
		resultValue += registerRows.get(wordIndex + 1).getValue();
		if (resultValue == -1) {
			resultValue = 99999;
		}

		return resultValue;
	}
	
	/**
	 * Passes logged as false, so a clear bit still takes the logged write, with false.
	 */
	private static void reportAlarm(int value, int mask, int bit, int upsId) {
		reportAlarmWithClear(value, mask, bit, false, upsId);
	}
	
	/**
	 * Any set bit of mask counts. logged is passed on only when no mask bit is set.
	 */
	private static void reportAlarmWithClear(int value, int mask, int bit, boolean logged, int upsId) {
		if ((value & mask) != 0) {
			AlarmWriter.write(bit, 5, upsId, 254);
		} else {
			AlarmWriter.write(bit, logged, 5, upsId, 254);
		}
	}
	
	/**
	 * A set bit uses writeInverse with 5 and 254. A clear bit uses the three-argument write
	 * without 254.
	 */
	private static void reportAlarmInverse(int value, int mask, int bit, int upsId) {
		if ((value & mask) != 0) {
			AlarmWriter.writeInverse(bit, 5, upsId, 254);
		} else {
			AlarmWriter.write(bit, 5, upsId);
		}
	}
	
	/**
	 * Writes 0 into slot relayIndex of the item when the masked bit is set, and 1 when it is
	 * clear.
	 */
	private static void reportRelayAlarm(int value, int mask, int item, int upsId, int relayIndex) {
		if ((value & mask) != 0) {
			setIndexedValue(item, 0, upsId, relayIndex);
		} else {
			setIndexedValue(item, 1, upsId, relayIndex);
		}
	}

	/**
	 * Array index -1 marks a scalar item rather than one slot of an indexed item.
	 */
	private static void setIntValue(int targetIndex, int value, int upsId){ 
		setIndexedValue(targetIndex, value, upsId, -1);
	}

	/**
	 * Joins the trimmed text of each row and stops at the first blank row, so later rows are
	 * ignored. Spaces between rows are lost: "AB ", " CD", "" gives "ABCD".
	 */
	private static String readText(ArrayList<DataRow> values, int start, int length) {
		String result = "";
		
		for(int x = start; x < start + length; ++x) {
			DataRow row = values.get(x);
			String s = (new StringBuilder(" ")).append(row.text).toString().trim();
			if (s.isEmpty()) {
				break;
			}
			
			result = result + s;
		}

		return result.trim();
	}
	
	private static void setStringValue(int targetIndex, String text, int upsId) {
		// Sends the text with an int value of -1 and array index -1.
		MonitorAccess.write(Monitor1.writeTarget, targetIndex, -1, text, -1L, 5, upsId, -1, 0);
	}
	
	private static void setIndexedValue(int targetIndex, int value, int upsId, int arrayIndex) {
		// Sends the int value with empty text into slot arrayIndex, or into the scalar item when
		// arrayIndex is -1.
		MonitorAccess.write(Monitor1.writeTarget, targetIndex, value, "", -1L, 5, upsId, arrayIndex, 0);
	}
}
