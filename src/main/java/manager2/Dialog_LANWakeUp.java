/*
 * Modal dialog with OK and Cancel showing the captions under dialog.lanwakeup.
 */
package manager2;

import java.awt.Frame;

/**
 * 对话框（只知其标题与说明文字）
 */
public class Dialog_LANWakeUp extends DialogComm {
	public Dialog_LANWakeUp(Frame frame) {
		super(frame);
		layOutText("dialog.lanwakeup");
	}
}
