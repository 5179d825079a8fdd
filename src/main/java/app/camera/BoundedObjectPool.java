/*
 * Keeps at most maxSize objects in first-in, first-out order under one lock. A release into a full
 * pool evicts the oldest item and passes it to the optional listener.
 */
package app.camera;

import java.util.ArrayDeque;

public class BoundedObjectPool implements ObjectPool {
	
	private final Object lock = new Object();
	private final int maxSize;
	private final ArrayDeque items;
	final ItemDiscardListener listener;
	
	public BoundedObjectPool(int maxSize) {
		this(maxSize, null);
	}
	
	public BoundedObjectPool(int maxSize, ItemDiscardListener listener) {
		this.maxSize = maxSize;
		this.items = new ArrayDeque(maxSize);
		this.listener = listener;
	}
	
	@Override
	public Object acquire() {
		synchronized (this.lock) {
			// Release adds at the head, so the tail holds the oldest item; ArrayDeque throws when
			// the pool is empty.
			return this.items.removeLast();
		}
	}
	
	@Override
	public void release(Object item) {
		Object discarded = null;
		
		synchronized (this.lock) {
			// When full, the oldest item is evicted to make room
			if (this.items.size() >= this.maxSize) {
				discarded = this.acquire();
			}
			
			this.items.addFirst(item);
		}
		
		// This runs after the lock is released, so the callback never blocks other pool calls.
		if (listener != null && discarded != null) {
			listener.onDiscard(discarded);
		}
	}
	
	@Override
	public boolean isEmpty() {
		synchronized (this.lock) {
			return this.items.isEmpty();
		}
	}
}
