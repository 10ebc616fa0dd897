/*
 * Menu action that sets the shared Manager2.viewMode to 11 and calls the owner's refreshView; when
 * mode 11 is already current, nothing happens.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode11Action extends BaseAction{
	private Manager2 owner;
	ViewMode11Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=11){
			Manager2.viewMode=11;
			owner.refreshView();
		}
	}
}
