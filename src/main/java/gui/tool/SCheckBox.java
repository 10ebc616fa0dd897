/*
 * JCheckBox subclass whose constructor passes its label text straight on.
 */
package gui.tool;

import javax.swing.JCheckBox;

/**
 * 界面复选框
 */
public class SCheckBox extends JCheckBox {
	public SCheckBox(String text) {
		super(text);
	}
}
