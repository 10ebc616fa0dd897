/*
 * Menu action that sets the shared Manager2.viewMode to 6 and redraws through the owner's
 * refreshView; reselecting mode 6 redraws nothing.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode6Action extends BaseAction{
	private Manager2 owner;
	ViewMode6Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=6){
			Manager2.viewMode=6;
			owner.refreshView();
		}
	}
}
