package manager2;

final class Manager2$99 implements Runnable{
	private Manager2 owner;
	Manager2$99(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Runs access$1800 for owner whenever this Runnable is executed.
		Manager2.access$1800(owner);
	}
}
