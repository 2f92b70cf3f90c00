package com.jalbelia.cloakroom.service;

import java.util.Vector;

/**
 * Like java.util.Observable, but for this package's Observer: the tasks of a manager deliver
 * their responses only to observers still registered here.
 */
public class Observable {
	private final Vector<Observer> mObservers = new Vector<Observer>();

	public void addObserver(Observer o) {
		if (o != null && !mObservers.contains(o)) {
			mObservers.add(o);
		}
	}

	public void deleteObserver(Observer o) {
		mObservers.remove(o);
	}

	public void deleteObservers() {
		mObservers.clear();
	}

	public boolean hasObserver(Observer o) {
		return mObservers.contains(o);
	}
}
