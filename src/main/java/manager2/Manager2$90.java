package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$90 extends BaseAction{
	private Manager2 owner;
	Manager2$90(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues Manager2$22 on the event thread instead of running it here.
		javax.swing.SwingUtilities.invokeLater(new Manager2$22(owner));
	}
}
