/*
 * Identifies a callback source by id, such as GEM_TIME or GEM_PANIC.
 */
package com.alnono.jewelclassic;

public interface ICallbackAgent {
	public static final int GEM_TIME=0;
	public static final int GEM_PANIC=1;
	
	public int getId();
}
