package manager2;

final class TimerRefreshTask implements Runnable{
	private Manager2 owner;
	TimerRefreshTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Runs refreshOnTimer for owner whenever this Runnable is executed.
		Manager2.refreshOnTimer(owner);
	}
}
