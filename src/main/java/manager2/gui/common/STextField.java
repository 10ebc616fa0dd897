/*
 * JTextField subclass sized by a column count passed to the constructor.
 */
package manager2.gui.common;

import javax.swing.JTextField;

/**
 * 界面文本框
 */
public class STextField extends JTextField {
	public STextField(int columns) {
		super(columns);
	}
}
