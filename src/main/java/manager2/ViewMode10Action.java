/*
 * Menu action that sets the shared Manager2.viewMode to 10 and calls the owner's refreshView; when
 * mode 10 is already current, nothing happens.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode10Action extends BaseAction{
	private Manager2 owner;
	ViewMode10Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=10){
			Manager2.viewMode=10;
			owner.refreshView();
		}
	}
}
