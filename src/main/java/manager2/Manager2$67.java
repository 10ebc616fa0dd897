package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$67 extends BaseAction{
	private Manager2 owner;
	Manager2$67(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers Manager2$4 until pending events finish instead of running it inline.
		javax.swing.SwingUtilities.invokeLater(new Manager2$4(owner));
	}
}
