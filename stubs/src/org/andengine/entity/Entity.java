// Stand-in for the engine's Entity, written from the game's calls; nothing is drawn.
package org.andengine.entity;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

/**
 * A node of the entity tree: position (top-left, relative to the parent), alpha, scale (its y),
 * visibility and z-index are only kept, never drawn; colour, rotation, the scale and rotation
 * centres and culling are ignored. onUpdate runs the update handlers, then the entity modifiers
 * (finished ones are dropped), then the children. The lists are copy-on-write, so callbacks may
 * attach, detach and register while they run, from any thread; what is removed during a pass is
 * skipped for the rest of it.
 */
public class Entity implements IEntity {
	private static final Comparator<IEntity> Z_INDEX_ORDER = new Comparator<IEntity>() {
		@Override
		public int compare(IEntity a, IEntity b) {
			return Integer.compare(a.getZIndex(), b.getZIndex());
		}
	};

	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private volatile IEntity mParent;

	protected float mX;
	protected float mY;
	protected float mAlpha = 1;
	protected float mScaleY = 1;
	protected boolean mVisible = true;
	protected int mZIndex;
	private boolean mDisposed;

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	// position

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	/** Local to scene: the positions up the parent chain are added (scale and rotation are ignored). */
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float x = pX, y = pY;
		for (IEntity e = this; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		return new float[] { x, y };
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		// Undoes only the summed positions, whereas the engine also inverts scale and rotation.
		final float[] origin = convertLocalToSceneCoordinates(0, 0);
		return new float[] { pX - origin[0], pY - origin[1] };
	}

	// colour, scale, rotation, visibility

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
	}

	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setScale(float pScale) {
		mScaleY = pScale;
	}

	public void setScaleY(float pScaleY) {
		mScaleY = pScaleY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
	}

	public void setScaleCenterX(float pScaleCenterX) {
	}

	public void setScaleCenterY(float pScaleCenterY) {
	}

	@Override
	public void setRotation(float pRotation) {
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public void setCullingEnabled(boolean pCullingEnabled) {
	}

	/** Never called: nothing is drawn. */
	protected void preDraw(GLState pGLState, Camera pCamera) {
	}

	// tree

	@Override
	public int getZIndex() {
		return mZIndex;
	}

	public void setZIndex(int pZIndex) {
		mZIndex = pZIndex;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pParent) {
		mParent = pParent;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	/** As in the engine, an entity that still has a parent cannot be attached (IllegalStateException). */
	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("The entity " + pEntity + " already has a parent: " + pEntity.getParent());
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if (mChildren.remove(pEntity)) {
			pEntity.setParent(null);
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		final IEntity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	@Override
	public int getChildCount() {
		return mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(int pIndex) {
		return mChildren.get(pIndex);
	}

	/** Stable sort of the children by z-index (equal z-indices keep their attach order). */
	public void sortChildren() {
		mChildren.sort(Z_INDEX_ORDER);
	}

	/**
	 * Sorts at once either way; with false the engine defers the sort to the next update.
	 */
	public void sortChildren(boolean pImmediate) {
		sortChildren();
	}

	// update

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IUpdateHandler h : mUpdateHandlers) {
			if (mUpdateHandlers.contains(h)) {
				h.onUpdate(pSecondsElapsed);
			}
		}
		for (IEntityModifier m : mEntityModifiers) {
			if (mEntityModifiers.contains(m)) {
				m.onUpdate(pSecondsElapsed, this);
				if (m.isFinished()) {
					mEntityModifiers.remove(m);
				}
			}
		}
		for (IEntity c : mChildren) {
			if (c.getParent() == this) {
				c.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** Back to visible, opaque and unscaled; modifiers, update handlers and children are reset too. */
	@Override
	public void reset() {
		mVisible = true;
		mAlpha = 1;
		mScaleY = 1;
		for (IEntityModifier m : mEntityModifiers) {
			m.reset();
		}
		for (IUpdateHandler h : mUpdateHandlers) {
			h.reset();
		}
		for (IEntity c : mChildren) {
			c.reset();
		}
	}

	// disposal: only recorded

	@Override
	public void dispose() {
		mDisposed = true;
	}

	public boolean isDisposed() {
		return mDisposed;
	}
}
