/*
 * Tests feed AlarmDecoder hand-built function 3 replies for one UPS slot, then read back what it
 * stored in the data store under item numbers. Each reply is a byte buffer of two bytes per
 * register, filled from (register, value) pairs. Registers left out stay 0, which the
 * blank-register and cleared-bit cases rely on.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import monitor1.Monitor1;

/**
 * AlarmDecoder's rules for each block, the flag of block 224, and replies it must ignore.
 */
class AlarmDecoderTest {
	private static final int UPS = 3;

	/** Decodes a function 3 reply of count registers, with the given (register, value) pairs set. */
	private static void decode(int address, int count, int... pairs) {
		byte[] buf = new byte[count * 2];
		for (int i = 0; i < pairs.length; i += 2) {
			// Each register is stored big-endian: the pair (48, 'D' << 8 | 'E') puts 'D' at
			// buf[96] and 'E' at buf[97].
			buf[pairs[i] * 2] = (byte) (pairs[i + 1] >> 8);
			buf[pairs[i] * 2 + 1] = (byte) pairs[i + 1];
		}
		AlarmDecoder.decodeCommand(new ModbusCommand(3, address, count), buf, UPS);
	}

	private static int cell(int item, int arrayIndex) {
		return MonitorAccess.readInt(Monitor1.dataStore, item, 5, UPS, arrayIndex, 0);
	}

	private static int bit(int item, int mask) {
		// Array index -1 reads the cell that has no index; the mask keeps one bit, so a set bit
		// reads as the mask and a clear one as 0.
		return cell(item, -1) & mask;
	}

	@Test
	void identityTextsStopAtTheFirstBlankRegister() {
		// Registers 48 and 49 spell DEMO and register 50 is 0, so the XY in 51 must not appear;
		// register 56 holds V2 for item 2212.
		decode(0, 64, 48, 'D' << 8 | 'E', 49, 'M' << 8 | 'O', 51, 'X' << 8 | 'Y', 56, 'V' << 8 | '2');
		assertEquals("DEMO", MonitorAccess.read(Monitor1.dataStore, 2210, 5, UPS, -1, 0).stringValue);
		assertEquals("V2", MonitorAccess.read(Monitor1.dataStore, 2212, 5, UPS, -1, 0).stringValue);
	}

	@Test
	void statusBlocksSetAndClearAlarmAndStatusBits() {
		decode(96, 5, 0, 0x8000, 1, 2048, 2, 256);
		assertEquals(32, bit(701, 32));
		assertEquals(16384, bit(701, 16384));
		assertEquals(0, bit(701, 4096));
		assertEquals(0, bit(702, 1), "a set bit of register 2 clears its status bit");
		assertEquals(2, bit(702, 2), "a clear bit of register 2 sets its status bit");
		// A block-96 reply with every register at 0 must clear the bit 32 that was set just
		// before.
		decode(96, 5);
		assertEquals(0, bit(701, 32));

		// 0x0105 splits into high byte 1 and low byte 5, and 0x0A14 into 10 and 20; the assertions
		// expect 712 = 1, 601 = 5, 911 = 10 and 1020 = 20.
		decode(112, 5, 0, 0x0105, 1, 0x0A14, 2, 2, 4, 2);
		assertEquals(1, cell(712, -1));
		assertEquals(4, cell(743, -1));
		assertEquals(0, bit(701, 256));
		assertEquals(10, cell(911, -1));
		assertEquals(20, cell(1020, -1));
		assertEquals(5, cell(601, -1));
		assertEquals(0, cell(600, -1));
		assertEquals(1024, bit(702, 1024));
		assertEquals(3, cell(826, -1));
		decode(112, 5, 0, 0x000B, 2, 4);
		assertEquals(3, cell(743, -1));
		assertEquals(256, bit(701, 256));
		assertEquals(3, cell(600, -1));
		assertEquals(0, bit(702, 1024));
		decode(112, 5, 0, 3);
		assertEquals(64, bit(701, 64), "mode 2 sets alarm bit 64");

		// Registers 37 and 38 hold 2 and 15, and item 805 must read 135, which is 2 × 60 + 15.
		decode(128, 51, 0, 2300, 37, 2, 38, 15);
		assertEquals(2300, cell(803, -1));
		assertEquals(135, cell(805, -1));
	}

	@Test
	void outletDataFollowsTheFlagOfBlock224() {
		// With register 11 of block 224 at 0, the outlet items read -1 or -2 and 1032 stays 0,
		// while 504 still gets 230 from the 2305 in register 10.
		decode(224, 13, 11, 0);
		decode(240, 40, 10, 2305, 32, 0, 33, 30);
		decode(96, 5, 3, 1);
		assertEquals(230, cell(504, -1));
		assertEquals(0, cell(1032, -1));
		assertEquals(-1, cell(1024, 0));
		assertEquals(-1, cell(1026, 0));
		assertEquals(-2, cell(1027, 2));

		decode(224, 13, 11, 1, 12, 2);
		decode(240, 40, 16, 1, 17, 2, 32, 0, 33, 30, 36, 0xFFFF, 37, 0xFFFF, 38, 1, 39, 2);
		decode(96, 5, 3, 1);
		assertEquals(1, cell(1032, -1));
		assertEquals(2, cell(1033, -1));
		assertEquals(30, cell(1024, 0));
		// Registers 38 and 39 hold 1 and 2, and 1 × 65536 + 2 = 65538.
		assertEquals(65538, cell(1025, 1), "the delay pairs join with a 16-bit shift");
		assertEquals(99999, cell(1024, 1), "both registers at 65535 give 99999");
		assertEquals(65538, cell(1027, 0));
		assertEquals(0, cell(1026, 0));
		assertEquals(1, cell(1026, 1));
	}

	@Test
	void repliesOfTheWrongLengthOrFunctionChangeNothing() {
		// Stores 1111 in 803 first so that any later change would show; 100 bytes is not the 102
		// that 51 registers take, and a function 6 reply is not decoded.
		decode(128, 51, 0, 1111);
		AlarmDecoder.decodeCommand(new ModbusCommand(3, 128, 51), new byte[100], UPS);
		AlarmDecoder.decodeCommand(new ModbusCommand(6, 128, 5), new byte[] {0, 5}, UPS);
		assertEquals(1111, cell(803, -1));
	}
}
