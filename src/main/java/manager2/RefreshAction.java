package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction extends BaseAction{
	private Manager2 owner;
	RefreshAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues RefreshTask, which later runs refreshValuesAndView for the same owner.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
