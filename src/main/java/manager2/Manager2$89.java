package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$89 extends BaseAction{
	private Manager2 owner;
	Manager2$89(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers Manager2$24 until after the current event finishes processing.
		javax.swing.SwingUtilities.invokeLater(new Manager2$24(owner));
	}
}
