package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$82 extends BaseAction{
	private Manager2 owner;
	Manager2$82(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Mode 2 sits outside the numeric order of neighboring actions; refreshes only on change.
		if (Manager2.viewMode!=2){
			Manager2.viewMode=2;
			owner.refreshView();
		}
	}
}
