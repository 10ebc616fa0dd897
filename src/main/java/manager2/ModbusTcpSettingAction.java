package manager2;

import java.awt.event.ActionEvent;

import unnamed.BaseAction;

final class ModbusTcpSettingAction extends BaseAction{
	private Manager2 owner;
	ModbusTcpSettingAction(Manager2 owner_){
		owner=owner_;
	}
	public final void actionPerformed(ActionEvent e){
		super.actionPerformed(e);final Manager2 owner=this.owner;
		// Defers ModbusTcpSettingTask until pending events finish instead of running it inline.
		javax.swing.SwingUtilities.invokeLater(new ModbusTcpSettingTask(owner));
	}
}
