/*
 * Lifecycle contract for managed screens: create resources, build a Scene, take a parameter,
 * handle pause and back, get switch and dismiss notices, then destroy.
 */
package com.alnono.jewelclassic;

import org.andengine.entity.scene.Scene;

public interface IManagedScreen {
	void createResource() throws DDException;
	void createScene();
	void destroy();
	Scene getScene();
	boolean onBackPressed();
	public void setParam(Object param);
	public boolean onPause();
	public void onScreenSwitched();
	public void onScreenDismissed();
}
