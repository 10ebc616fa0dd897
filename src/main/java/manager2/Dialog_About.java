/*
 * Modal dialog with OK and Cancel showing the captions under dialog.about.
 */
package manager2;

import java.awt.Frame;

/**
 * 对话框（只知其标题与说明文字）
 */
public class Dialog_About extends DialogComm {
	public Dialog_About(Frame frame) {
		super(frame);
		layOutText("dialog.about");
	}
}
