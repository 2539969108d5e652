/*
 * Finds the first pattern in an ordered list that matches a group of pieces, so earlier patterns
 * win ties.
 */
package com.alnono.jewelclassic.gameboard;

import java.util.ArrayList;
import java.util.List;

public class PatternMatcher{

    /**
     * Public and assigned by reference, so changes to the caller's list change matching order.
     */
    public ArrayList<IMatchPattern> _patterns;

    public PatternMatcher(ArrayList<IMatchPattern> patterns) {
        _patterns = patterns;
    }

    public MatchResult match(List<GamePiece> group) {
        MatchResult r;

        for (IMatchPattern p: _patterns) {

            // Asks each pattern in list order; the first one that reports MATCH is returned.
            r = p.match(group);

            if (r.getResult() == MatchResult.MATCH)
                return r;
        }

        // Returned when no pattern matches, including when the list is empty.
        return MatchResult.NO_MATCH;
    }


}
