/*
 * Menu action that, after BaseAction's handling, opens a Dialog_OutletControl on
 * Manager2.mainFrame for Manager2.outletTarget as read at click time, via Manager2.showDialog.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class OutletControlAction extends BaseAction{
	private Manager2 owner;
	OutletControlAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		Manager2.showDialog(new Dialog_OutletControl(Manager2.mainFrame,Manager2.outletTarget));
	}
}
