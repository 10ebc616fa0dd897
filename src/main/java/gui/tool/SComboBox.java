/*
 * JComboBox whose constructor sets how many rows its open popup shows.
 */
package gui.tool;

import javax.swing.JComboBox;

/**
 * 界面下拉框，参数为下拉时显示的最多行数
 */
public class SComboBox extends JComboBox {
	public SComboBox(int maximumRowCount) {
		super();
		setMaximumRowCount(maximumRowCount);
	}
}
