// Stand-in for the engine's OutOfCharactersException, written from the game's calls; nothing is drawn.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public OutOfCharactersException(String pMessage) {
		super(pMessage);
	}
}
