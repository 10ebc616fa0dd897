/*
 * Opens the LAN wake-up dialog by running LanWakeUpDialogTask inline for its owner.
 */
package manager2;

final class LanWakeUpTask implements Runnable{
	private Manager2 owner;
	LanWakeUpTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		new LanWakeUpDialogTask(owner).run();
	}
}
