/*
 * Menu action that sets the shared Manager2.viewMode to 5 and redraws through the owner's
 * refreshView; reselecting mode 5 redraws nothing.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ViewMode5Action extends BaseAction{
	private Manager2 owner;
	ViewMode5Action(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		if (Manager2.viewMode!=5){
			Manager2.viewMode=5;
			owner.refreshView();
		}
	}
}
