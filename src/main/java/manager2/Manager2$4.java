package manager2;

final class Manager2$4 implements Runnable{
	private Manager2 owner;
	Manager2$4(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		Manager2.showDialog(new Dialog_ModbusTCPSetting(Manager2.mainFrame));
	}
}
