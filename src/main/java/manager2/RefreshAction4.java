package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction4 extends BaseAction{
	private Manager2 owner;
	RefreshAction4(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues RefreshTask on the event thread instead of running it here.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
