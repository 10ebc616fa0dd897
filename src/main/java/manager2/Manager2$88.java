package manager2;

final class Manager2$88 implements Runnable{
	private Manager2 owner;
	Manager2$88(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Opens the LAN wake-up dialog parented to the static mainFrame.
		Manager2.showDialog(new Dialog_LANWakeUp(Manager2.mainFrame));
	}
}
