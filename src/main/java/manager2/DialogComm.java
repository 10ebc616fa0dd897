/*
 * Base for modal dialogs owned by a frame. OK and Cancel share this object as their listener, and
 * actionPerformed routes each event by its source to one handler. Both handlers default to cancel,
 * which disposes the dialog, so a subclass overrides a handler to act before closing. layOutText
 * builds the plain form from captions stored under one prefix.
 */
package manager2;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.CaptionStore;

/**
 * 模态对话框基类：确定与取消按钮由各对话框自行放置
 */
public class DialogComm extends JDialog implements ActionListener {
	protected JButton jButtonOK = new JButton();
	protected JButton jButtonCancel = new JButton();

	public DialogComm(Frame frame) {
		// Passing true makes the dialog modal, so showing it blocks until it is disposed.
		super(frame, true);
	}

	public void actionPerformed(ActionEvent e) {
		// Events from any other source are ignored.
		if (e.getSource() == jButtonOK) {
			jButtonOK_actionPerformed(e);
		} else if (e.getSource() == jButtonCancel) {
			jButtonCancel_actionPerformed(e);
		}
	}

	public void jButtonOK_actionPerformed(ActionEvent e) {
		cancel();
	}

	public void jButtonCancel_actionPerformed(ActionEvent e) {
		cancel();
	}

	/**
	 * Both default handlers end here, so overriding cancel changes how OK and Cancel both close
	 * the dialog.
	 */
	public void cancel() {
		dispose();
	}

	/**
	 * Plain form of a dialog: caption title, caption text, OK and Cancel.
	 */
	protected void layOutText(String captionPrefix) {
		// Example: prefix "dialog.about" reads "dialog.about.title" and "dialog.about.text". Call
		// this once per dialog, because each call adds the listeners and components again.
		setTitle(CaptionStore.getCaption(captionPrefix + ".title"));
		jButtonOK.setText(CaptionStore.getCaption("DialogOK"));
		jButtonCancel.setText(CaptionStore.getCaption("DialogCancel"));
		jButtonOK.addActionListener(this);
		jButtonCancel.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(jButtonOK);
		buttons.add(jButtonCancel);
		JLabel text = new JLabel(CaptionStore.getCaption(captionPrefix + ".text"));
		text.setBorder(javax.swing.BorderFactory.createEmptyBorder(16, 16, 16, 16));
		getContentPane().add(text, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack sizes the dialog to the label and buttons before showDialog centres it.
		pack();
	}
}
