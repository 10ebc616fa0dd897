/*
 * Plain JButton subclass whose constructor only calls JButton's default constructor.
 */
package gui.tool;

import javax.swing.JButton;

/**
 * 界面按钮
 */
public class SButton extends JButton {
	public SButton() {
		super();
	}
}
