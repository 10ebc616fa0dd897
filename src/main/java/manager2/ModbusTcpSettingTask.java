/*
 * Shows the Modbus TCP settings dialog, centred on the static main frame, when run.
 */
package manager2;

final class ModbusTcpSettingTask implements Runnable{
	private Manager2 owner;
	ModbusTcpSettingTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		Manager2.showDialog(new Dialog_ModbusTCPSetting(Manager2.mainFrame));
	}
}
