package manager2;

final class Manager2$18 implements Runnable{
	private Manager2 owner;
	Manager2$18(Manager2 owner_){
		owner=owner_;
	}
	public final void run(){
		new Manager2$88(owner).run();
	}
}
