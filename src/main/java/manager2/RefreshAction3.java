package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class RefreshAction3 extends BaseAction{
	private Manager2 owner;
	RefreshAction3(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers RefreshTask until after the current event finishes processing.
		javax.swing.SwingUtilities.invokeLater(new RefreshTask(owner));
	}
}
