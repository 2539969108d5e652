package com.alnono.jewelclassic.gameboard;

import java.util.ArrayList;

import com.alnono.jewelclassic.Config;

/**
 * 
 * Board is holding model data for the gameplay. It does not hold any view hence
 * in charge of logic only.
 * 
 * Each GamePiece position is strictly map to the Board cell.
 * 
 */
public class GameBoard {
	private GamePiece[][] _board;  //2D sparse array of all gamepiece
	private GamePiece _select1, _select2; //current selected piece
	private ArrayList<GamePiece> _fixedPieces; //all fixed cannot move gp
	private ArrayList<GamePiece>openList = new ArrayList<GamePiece>();
	private ArrayList<GamePiece>closedList= new ArrayList<GamePiece>();

	public GameBoard() {
		
		// 7 columns by 9 rows, indexed [x][y]: x in 0..6, y in 0..8.
		_board = new GamePiece[Config.BOARD_WIDTH][Config.BOARD_HEIGHT];
		_fixedPieces = new ArrayList<GamePiece>();
		
		
	}
	
	/**
	 * Return the GamePiece if the spot is taken otherwise NULL
	 */
	public GamePiece getGamePiece(int x, int y) {
		return _board[x][y];
	}
	
	/**
	 * Clears the cell at the piece's current coordinates, so call it before those change.
	 */
	public void removeGamePiece(GamePiece gp) {
		_board[gp.getX()][gp.getY()] = null;
	}

	/**
	 * The previous cell is not cleared; a fixed piece joins _fixedPieces again on each call.
	 */
	public void setGamePiece(GamePiece gp, int x, int y) {
		gp.setX(x);
		gp.setY(y);
		_board[x][y] = gp;
		if (gp.isFixed()) {
			_fixedPieces.add(gp); //fixed pieces cannot be swipe
		}
	}
	
	public boolean select(GamePiece gp) {
		//Start Selection..
		boolean result=true;
		if(_select1==null){
			gp.setSelected(true);
			_select1 = gp;			
		}else{
			// The second piece must be an orthogonal neighbour of the first; the same piece or a
			// diagonal fails.
			boolean adjacent= (_select1.getX()==gp.getX() && 
					Math.abs(_select1.getY()-gp.getY())==1) ||
					(_select1.getY()==gp.getY() &&
					Math.abs(_select1.getX()-gp.getX())==1);
			if(adjacent){
				gp.setSelected(true);
				_select2 = gp;				
			}else{
				result = false;
			}
		}		
		return result;
	}
	
	public void swap(GamePiece gp1, GamePiece gp2){
		int x=gp1.getX();
		int y=gp1.getY();		
		gp1.setX(gp2.getX());
		gp1.setY(gp2.getY());
		gp2.setX(x);
		gp2.setY(y);
		// Each piece lands in the other's old cell, so no stale reference remains.
		_board[gp1.getX()][gp1.getY()]=gp1;
		_board[gp2.getX()][gp2.getY()]=gp2;
	}
	
	public void clearSelectedPieces(){
		if(_select1!=null){ _select1.setSelected(false); }
		if(_select2!=null){ _select2.setSelected(false); }
		_select1=null;
		_select2=null;
	}
	
	public GamePiece getSelect1(){ return _select1; }
	
	public GamePiece getSelect2(){ return _select2; }

	public void debug() {
		String s;
		String s2;
		for (int y = 0; y < Config.BOARD_HEIGHT; y++) {
			s = "";
			for (int x = 0; x < Config.BOARD_WIDTH; x++) {
				GamePiece gp = _board[x][y];
				if (gp == null) {
					s2=" . ";
				} else {
					if(gp._typ>=0) {
						s2=" " + gp._typ+" ";							
					}else{
						s2=gp._typ+" ";						
					}
				}
				s += s2;
			}
		}
	}
	
}
