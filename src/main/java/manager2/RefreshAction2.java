package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction2 extends BaseAction{
	private Manager2 owner;
	RefreshAction2(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// RefreshTask runs later on the event thread, not inside this handler.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
