/*
 * Menu action that sets the shared Manager2.viewMode to 14 and calls the owner's refreshView; when
 * mode 14 is already current, nothing happens.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode14Action extends BaseAction{
	private Manager2 owner;
	ViewMode14Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=14){
			Manager2.viewMode=14;
			owner.refreshView();
		}
	}
}
