package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$98 extends BaseAction{
	private Manager2 owner;
	Manager2$98(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues Manager2$77, which later runs access$1700 for the same owner.
		javax.swing.SwingUtilities.invokeLater(new Manager2$77(owner));
	}
}
