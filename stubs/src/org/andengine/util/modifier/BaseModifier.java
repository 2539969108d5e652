// Stand-in for the engine's BaseModifier, written from the game's calls; nothing is drawn.
package org.andengine.util.modifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners and the started/finished state. A run calls the listeners' onModifierStarted on its
 * first update, and on finishing calls the overridable onModifierFinished(item), then each
 * listener's onModifierFinished, once; reset() starts a new run.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final List<IModifierListener<T>> mModifierListeners = new CopyOnWriteArrayList<IModifierListener<T>>();
	private boolean mStarted;
	protected boolean mFinished;

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mStarted = false;
		mFinished = false;
	}

	public void addModifierListener(IModifierListener<T> pModifierListener) {
		mModifierListeners.add(pModifierListener);
	}

	protected final void notifyStarted(T pItem) {
		if (!mStarted) {
			mStarted = true;
			for (IModifierListener<T> l : mModifierListeners) {
				l.onModifierStarted(this, pItem);
			}
		}
	}

	protected final void notifyFinished(T pItem) {
		mFinished = true;
		onModifierFinished(pItem);
		for (IModifierListener<T> l : mModifierListeners) {
			l.onModifierFinished(this, pItem);
		}
	}

	protected void onModifierFinished(T pItem) {
	}
}
