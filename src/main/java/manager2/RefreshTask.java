package manager2;

final class RefreshTask implements Runnable{
	private Manager2 owner;
	RefreshTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Runs refreshValuesAndView for owner; the refresh actions and the 5-second timer queue this.
		Manager2.refreshValuesAndView(owner);
	}
}
