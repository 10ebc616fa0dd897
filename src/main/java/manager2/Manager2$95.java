package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$95 extends BaseAction{
	private Manager2 owner;
	Manager2$95(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers Manager2$29 to a later turn of the event queue.
		javax.swing.SwingUtilities.invokeLater(new Manager2$29(owner));
	}
}
