/*
 * Tests call the SNMP-side helpers directly against the shared data store. They cover the entry
 * registry and its per-buffer reset, captions, the SNMP config flags, and timers kept per (port,
 * UPS) pair. Reset results are read back through MonitorAccess for buffer 2, with -1 in the other
 * key fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import monitor1.Monitor1;

import santak.snmpm.data.ConstSnmpData;

/**
 * The parts the suite's SNMP module calls.
 */
class SnmpLibraryTest {
	private static final int BUF = 2;

	private static MonitorAccess.Cell cell(int index) {
		return MonitorAccess.read(Monitor1.dataStore, index, -1, BUF, -1, 0);
	}

	@Test
	void registryFindsEntriesAndResetsNonModelSlots() {
		// findEntry maps a constant to its entry, here the one with store index 4104, and gives
		// null for an unknown value such as -5.
		assertEquals(4104, SnmpDataRegistry.findEntry(ConstSnmpData.DATA_INFREQ).rmiIndex);
		assertNull(SnmpDataRegistry.findEntry(-5));

		PlatformData.setIntValue(4104, BUF, 50);
		PlatformData.setIntValue(4103, BUF, 230);
		PlatformData.setStringValue(4164, BUF, "Door");
		PlatformData.setStringValue(4102, BUF, "Model X");
		PlatformData.setIntValue(4122, BUF, 3);
		PlatformData.setLongValue(4198, BUF, 99L);
		// Each slot was given a value first, so every assertion below shows what resetBuffer did
		// rather than a default.
		SnmpDataRegistry.resetBuffer(BUF);

		assertEquals(-1, cell(4104).intValue, "listed index resets to -1");
		// 4307 was never set here, yet it must still read -1 after the reset.
		assertEquals(-1, cell(4307).intValue);
		assertEquals(0, cell(4103).intValue, "int slot resets to 0");
		assertEquals("", cell(4164).stringValue, "string slot resets to empty");
		assertEquals(0L, cell(4198).longValue);
		assertEquals("Model X", cell(4102).stringValue, "model slots are kept");
		assertEquals(3, cell(4122).intValue);
		// The reset must not create any cell keyed with index -1.
		assertFalse(Monitor1.dataStore.tags.entries.containsKey(MonitorAccess.cellKey(-1, -1, BUF, -1, 0)), "index -1 is skipped");
	}

	@Test
	void captionsFallBackToTheIdAndTakeMnemonics() {
		CaptionProvider captions = new CaptionProvider();
		assertTrue(captions.isLinux());
		assertFalse(captions.isWin());
		assertEquals(0, captions.getLanguage());
		assertEquals("OK", captions.getCaption("DialogOK"));
		assertEquals("no.such.id", captions.getCaption("no.such.id"));
		// With 'P' the caption comes back unchanged; with 'x' the letter is appended in
		// parentheses. An unknown id stays the id either way.
		assertEquals("Apply", captions.getCaption("DialogBIApply", 'P'));
		assertEquals("Apply(x)", captions.getCaption("DialogBIApply", 'x'));
		assertEquals("no.such.id", captions.getCaption("no.such.id", 'x'));
	}

	@Test
	void snmpConfigSupportsEverything() {
		SnmpConfig config = new SnmpConfig();
		// Every capability check is expected to answer true.
		assertTrue(config.isNMCUDP() && config.supportCtlOnly() && config.supportV2() && config.supportV3());
	}

	@Test
	void timersPerPortAndUps() {
		UpsTimerRegistry.register(1, 2, 7);
		// Elapsed is end minus start: 350 − 100 = 250 here, and 40 − 100 = −60 below.
		UpsTimerRegistry.setStartTime(1, 2, 100L);
		UpsTimerRegistry.setEndTime(1, 2, 350L);
		assertEquals(250L, UpsTimerRegistry.getElapsed(1, 2));
		assertEquals(7, UpsTimerRegistry.getType(1, 2));
		// Registering the same pair again sets elapsed back to 0.
		UpsTimerRegistry.register(1, 2, 8);
		assertEquals(0L, UpsTimerRegistry.getElapsed(1, 2), "registering again starts from 0");
		UpsTimerRegistry.setStartTime(1, 2, 100L);
		UpsTimerRegistry.setEndTime(1, 2, 40L);
		assertEquals(-60L, UpsTimerRegistry.getElapsed(1, 2), "an end before the start gives a negative time");
		// After unregister, elapsed and type read -1, the same as for a pair that was never
		// registered.
		UpsTimerRegistry.unregister(1, 2);
		assertEquals(-1L, UpsTimerRegistry.getElapsed(1, 2));
		assertEquals(-1, UpsTimerRegistry.getType(1, 2));
		// Setting a time for an unregistered pair does not create it.
		UpsTimerRegistry.setStartTime(4, 4, 5L);
		assertEquals(-1L, UpsTimerRegistry.getElapsed(4, 4), "an unknown pair stays unknown");
	}
}
