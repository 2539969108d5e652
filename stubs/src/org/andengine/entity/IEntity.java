// Stand-in for the engine's IEntity, written from the game's calls; nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	void setAlpha(float pAlpha);

	void setScale(float pScale);

	void setRotation(float pRotation);

	boolean isVisible();

	int getZIndex();

	IEntity getParent();

	void setParent(IEntity pParent);

	boolean hasParent();

	boolean detachSelf();

	boolean detachChild(IEntity pEntity);

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	void dispose();
}
