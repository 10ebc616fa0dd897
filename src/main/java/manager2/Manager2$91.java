package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$91 extends BaseAction{
	private Manager2 owner;
	Manager2$91(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		javax.swing.SwingUtilities.invokeLater(new Manager2$26(owner));
	}
}
