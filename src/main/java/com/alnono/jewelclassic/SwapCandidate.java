/*
 * Holds a pair of piece views considered together for a swap, exposed through two getters.
 */
package com.alnono.jewelclassic;

import com.alnono.jewelclassic.component.PieceView;

public class SwapCandidate {
	
	PieceView _pv1;
	PieceView _pv2;
	
	public SwapCandidate(PieceView pv1, PieceView pv2) {
		_pv1 = pv1;
		_pv2 = pv2;
	}

	public PieceView getPv1() {
		return _pv1;
	}

	public PieceView getPv2() {
		return _pv2;
	}

}
