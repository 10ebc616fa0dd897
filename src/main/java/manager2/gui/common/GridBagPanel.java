/*
 * Lays components out in a GridBagLayout row by row and tracks the next free cell itself. Example:
 * addObject(a), addObject(b), addObjectNewRow(c) place a at (0,0), b at (1,0) and c at (0,1).
 */
package manager2.gui.common;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * 按行排列控件的面板：addObject 放在本行下一格，addObjectNewRow 放在新一行的第一格
 */
public class GridBagPanel extends JPanel {
	private int row = 0;
	private int column = 0;

	public GridBagPanel() {
		super(new GridBagLayout());
	}

	public void addObject(Component c) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = column++;
		gc.gridy = row;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 4, 2, 4);
		add(c, gc);
	}

	public void addObjectNewRow(Component c) {
		// The row moves forward before the component is placed, so a first call on an empty panel
		// puts it on row 1.
		row++;
		column = 0;
		addObject(c);
	}
}
