/*
 * Holds one register row for display.
 */
package unnamed;

/**
 * 一个寄存器：序号、地址、数值，以及两个字节组成的文本（高字节在前）
 */
public final class DataRow {
	public int index;
	public int address;
	private int value;
	public String text;

	public DataRow(int index, int address, int value) {
		this.index = index;
		this.address = address;
		this.value = value;
		// Example: 0x4142 gives "AB". Only the low 16 bits of value are used.
		this.text = "" + (char) ((value >> 8) & 0xff) + (char) (value & 0xff);
	}

	public int getValue() {
		return value;
	}
}
