package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$84 extends BaseAction{
	private Manager2 owner;
	Manager2$84(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues Manager2$18 to run after pending events rather than inline.
		javax.swing.SwingUtilities.invokeLater(new Manager2$18(owner));
	}
}
