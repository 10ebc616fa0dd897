package manager2;

final class RefreshTask implements Runnable{
	private Manager2 owner;
	RefreshTask(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Runs refreshValuesAndView for owner; the refresh actions queue this through invokeLater.
		Manager2.refreshValuesAndView(owner);
	}
}
