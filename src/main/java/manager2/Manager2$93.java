package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$93 extends BaseAction{
	private Manager2 owner;
	Manager2$93(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Manager2$28 is queued to run after events already pending.
		javax.swing.SwingUtilities.invokeLater(new Manager2$28(owner));
	}
}
