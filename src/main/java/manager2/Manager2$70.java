package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$70 extends BaseAction{
	private Manager2 owner;
	Manager2$70(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Skips refreshView when viewMode is already 3; the field is static.
		if (Manager2.viewMode!=3){
			Manager2.viewMode=3;
			owner.refreshView();
		}
	}
}
