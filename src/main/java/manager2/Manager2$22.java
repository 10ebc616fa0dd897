package manager2;

final class Manager2$22 implements Runnable{
	private Manager2 owner;
	Manager2$22(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		Manager2.access$1700(owner);
	}
}
