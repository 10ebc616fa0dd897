package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$78 extends BaseAction{
	private Manager2 owner;
	Manager2$78(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Mode 10 is assigned before refreshView, which only runs on change.
		if (Manager2.viewMode!=10){
			Manager2.viewMode=10;
			owner.refreshView();
		}
	}
}
