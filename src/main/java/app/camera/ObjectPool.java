/*
 * Contract for pools of reusable objects, with a callback for items a pool drops.
 */
package app.camera;

public interface ObjectPool {
	public interface ItemDiscardListener {
		void onDiscard(Object item);
	}
	
	Object acquire();
	boolean isEmpty();
	void release(Object item);
}
