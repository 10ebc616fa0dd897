package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$87 extends BaseAction{
	private Manager2 owner;
	Manager2$87(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Manager2$25 runs later on the event thread, not inside this handler.
		javax.swing.SwingUtilities.invokeLater(new Manager2$25(owner));
	}
}
