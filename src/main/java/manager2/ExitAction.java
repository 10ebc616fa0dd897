/*
 * Action that runs BaseAction's handling first, then calls Manager2.exit; its constructor keeps no
 * owner.
 */
package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ExitAction extends BaseAction{
	ExitAction(Manager2 owner){
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);
		Manager2.exit();
	}
}
