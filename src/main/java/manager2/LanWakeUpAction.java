package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class LanWakeUpAction extends BaseAction{
	private Manager2 owner;
	LanWakeUpAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Queues LanWakeUpTask to run after pending events rather than inline.
		javax.swing.SwingUtilities.invokeLater(new LanWakeUpTask(owner));
	}
}
