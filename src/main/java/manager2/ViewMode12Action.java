/*
 * Menu action that sets the shared Manager2.viewMode to 12 and calls the owner's refreshView; when
 * mode 12 is already current, nothing happens.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode12Action extends BaseAction{
	private Manager2 owner;
	ViewMode12Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=12){
			Manager2.viewMode=12;
			owner.refreshView();
		}
	}
}
