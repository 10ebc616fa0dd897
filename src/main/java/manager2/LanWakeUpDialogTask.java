/*
 * Runnable that hands a new Dialog_LANWakeUp on Manager2.mainFrame to Manager2.showDialog.
 */
package manager2;

final class LanWakeUpDialogTask implements Runnable{
	private Manager2 owner;
	LanWakeUpDialogTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		Manager2.showDialog(new Dialog_LANWakeUp(Manager2.mainFrame));
	}
}
