/*
 * An ActionListener whose actionPerformed ignores the event, for subclasses to extend.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 菜单与按钮动作的基类；动作先调用它，它什么也不做
 */
public class BaseAction implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	}
}
