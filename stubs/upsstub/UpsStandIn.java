// Stand-in for a UPS with a Modbus TCP card (a device, not rebuilt here): a j2mod TCP slave on the
// address given on the command line, port 502, unit 1, holding registers 0-299 loaded from a small
// text file, printing each write it receives.
// Usage: UpsStandIn ADDRESS [REGISTER-FILE]   (default stubs/ups-registers.txt)
// File lines: "ADDRESS VALUE" or ADDRESS "TEXT" (two characters a register, high byte first); # comments.
package upsstub;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

public class UpsStandIn {

	/**
	 * A holding register that prints each value written to it.
	 */
	static class PrintingRegister extends SimpleRegister {
		private final int address;

		PrintingRegister(int address, int value) {
			super((byte) (value >> 8), (byte) value);
			this.address = address;
		}

		public synchronized void setValue(int value) {
			super.setValue(value);
			System.out.println("write register " + address + " = " + getValue());
		}

		public synchronized void setValue(byte[] bytes) {
			super.setValue(bytes);
			System.out.println("write register " + address + " = " + getValue());
		}
	}

	public static void main(String[] args) throws Exception {
		int[] values = new int[300];
		String file = args.length > 1 ? args[1] : "stubs/ups-registers.txt";
		for (String line : Files.readAllLines(Paths.get(file))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] parts = line.split("\\s+", 2);
			int address = Integer.parseInt(parts[0]);
			if (parts[1].startsWith("\"")) {
				String text = parts[1].substring(1, parts[1].lastIndexOf('"'));
				for (int i = 0; i < text.length(); i += 2) {
					int low = i + 1 < text.length() ? text.charAt(i + 1) : 0;
					values[address + i / 2] = (text.charAt(i) << 8) + low;
				}
			} else {
				values[address] = Integer.parseInt(parts[1]);
			}
		}
		SimpleProcessImage image = new SimpleProcessImage(1);
		for (int i = 0; i < values.length; i++) {
			image.addRegister(new PrintingRegister(i, values[i]));
		}
		ModbusSlave slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getByName(args[0]), 502, 5, false);
		slave.addProcessImage(1, image);
		slave.open();
		System.out.println("UPS stand-in listening on " + args[0] + ":502, registers from " + file);
	}
}
