package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction7 extends BaseAction{
	private Manager2 owner;
	RefreshAction7(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers RefreshTask to a later turn of the event queue.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
