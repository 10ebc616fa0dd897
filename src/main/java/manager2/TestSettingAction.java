/*
 * Menu action that runs BaseAction's handling first, then passes a new Dialog_TestSetting on
 * Manager2.mainFrame to Manager2.showDialog.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class TestSettingAction extends BaseAction{
	private Manager2 owner;
	TestSettingAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		Manager2.showDialog(new Dialog_TestSetting(Manager2.mainFrame));
	}
}
