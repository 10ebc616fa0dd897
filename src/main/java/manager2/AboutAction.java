/*
 * Menu action that runs BaseAction's own handling, then hands a new Dialog_About on
 * Manager2.mainFrame to Manager2.showDialog.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class AboutAction extends BaseAction{
	private Manager2 owner;
	AboutAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		Manager2.showDialog(new Dialog_About(Manager2.mainFrame));
	}
}
