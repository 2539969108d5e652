/*
 * Abstract AndEngine entity for a screen that supplies touch areas and teardown; back presses and
 * fade requests do nothing unless overridden.
 */
package com.alnono.jewelclassic;

import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;

public abstract class CMissionScreen extends Entity{
	public abstract List<ITouchArea> getTouchAreas();
	public boolean onBackPressed() {return false;}
	public void fadeRequest() {}
	public abstract void destroy();
}
