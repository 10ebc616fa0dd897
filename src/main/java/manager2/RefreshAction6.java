package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction6 extends BaseAction{
	private Manager2 owner;
	RefreshAction6(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// RefreshTask is queued to run after events already pending.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
