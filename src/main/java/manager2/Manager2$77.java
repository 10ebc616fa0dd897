package manager2;

final class Manager2$77 implements Runnable{
	private Manager2 owner;
	Manager2$77(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		// Runs access$1700 for owner; Manager2$98 queues this through invokeLater.
		Manager2.access$1700(owner);
	}
}
