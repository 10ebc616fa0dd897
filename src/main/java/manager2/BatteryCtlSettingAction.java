/*
 * Menu action that runs BaseAction's own handling first, then builds a Dialog_BatteryCtlSetting
 * parented on Manager2.mainFrame and passes it to Manager2.showDialog.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class BatteryCtlSettingAction extends BaseAction{
	private Manager2 owner;
	BatteryCtlSettingAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		Manager2.showDialog(new Dialog_BatteryCtlSetting(Manager2.mainFrame));
	}
}
