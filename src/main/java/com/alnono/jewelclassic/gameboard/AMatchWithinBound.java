/*
 * Matches a fixed shape of cell offsets against a piece group. The group is copied into a grid
 * trimmed to its bounding box, and each grid cell is tried as the shape's origin in x-then-y
 * order. The first full fit is returned in board coordinates.
 */
package com.alnono.jewelclassic.gameboard;

import java.util.ArrayList;
import java.util.List;

public abstract class AMatchWithinBound implements IMatchPattern {
	private int _id;
	private int[][] _pattern;
	private int[] _anchor;

	public AMatchWithinBound(int id, int[][] pattern, int[] anchor) {
		_id = id;
		_pattern = pattern; // from origin (0,0)
		_anchor = anchor;
	}

	@Override
	public int getId() {
		return _id;
	}

	@Override
	public MatchResult match(List<GamePiece> group) {
		int[] area = new int[] { -1, -1 };
		// Expects a non-empty group; area receives the box's minimum x and y, which are added back
		// when the anchor is mapped.
		GamePiece[][] result = toArray(group, area); // array shifted so the
														// minimum corner is 0
		int lx = result.length;
		int ly = result[0].length;
		ArrayList<GamePiece> gps = new ArrayList<GamePiece>();
		int c;
		for (int x = 0; x < lx; x++) {
			for (int y = 0; y < ly; y++) {
				c = 0;
				gps.clear();
				// An offset that leaves the grid or lands on an empty cell stops this origin, so c
				// equals the pattern length only if every offset hit a piece.
				for (int[] p : _pattern) {
					int tx = x + p[0]; // target point
					int ty = y + p[1]; // target point
					if ((tx < 0 || tx >= lx) || (ty < 0 || ty >= ly)) { // outside
																			// scope
						break;
					}
					
					if (result[tx][ty] != null) { // cell match
						c++;
						gps.add(result[tx][ty]);
					} else {
						break;
					}
				}
				
				if (c == _pattern.length) {
					// For example, MatchHorzThree over (3,5),(4,5),(5,5) gives area {3,5} and a
					// fit at origin (0,0), so anchor {1,0} reports (4,5).
					int ax = (_anchor[0] + x) + area[0]; //mapping it back to real board x
					int ay = (_anchor[1] + y) + area[1];
					return new MatchResult(MatchResult.MATCH, gps, new int[] { ax, ay }, this);
				}
			}
		}
		return MatchResult.NO_MATCH;
	}

	private GamePiece[][] toArray(List<GamePiece> group, int[] area) {
		// bounding box
		int minx = 10, miny = 10, maxx = 0, maxy = 0;
		int x, y;
		for (GamePiece gp : group) {
			x = gp.getX();
			y = gp.getY();
			if (x <= minx) { // min x
				minx = x;
			}
			if (y <= miny) { // min y
				miny = y;
			}
			if (x >= maxx) { // max x
				maxx = x;
			}
			if (y >= maxy) { // max y
				maxy = y;
			}
		}
		area[0] = minx;
		area[1] = miny;
		int zx = maxx - minx + 1;
		int zy = maxy - miny + 1;
		GamePiece[][] result = new GamePiece[zx][zy];

		for (x = 0; x < zx; x++) {
			for (y = 0; y < zy; y++) {
				result[x][y] = null;
			}
		}

		int nx, ny;
		for (GamePiece gp : group) {
			nx = gp.getX() - minx;
			ny = gp.getY() - miny;
			result[nx][ny] = gp;
		}


		return result;
	}
}
