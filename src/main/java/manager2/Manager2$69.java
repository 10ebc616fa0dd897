package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class Manager2$69 extends BaseAction{
	private Manager2 owner;
	Manager2$69(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Reselecting mode 1 is a no-op; refreshView runs only on change.
		if (Manager2.viewMode!=1){
			Manager2.viewMode=1;
			owner.refreshView();
		}
	}
}
