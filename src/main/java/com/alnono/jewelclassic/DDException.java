/*
 * Checked game exception, thrown for example by IManagedScreen.createResource, with optional
 * message.
 */
package com.alnono.jewelclassic;

public class DDException extends Exception {
	private static final long serialVersionUID = -2723224245593438544L;

	public DDException(){
		super();
	}
	
	public DDException(String m){
		super(m);
	}
}
