/*
 * Builds the gem pieces that drop into board columns and decides each one's type and whether it is
 * a time piece. A level config fills a per-column list of preset types, and create uses those up
 * before it picks types at random. When every bucket holds a type, a bucket's type gets an extra
 * chance of being picked. A shrinking random countdown now and then turns a gem into a
 * TimePieceView, and the countdown starts over after each one.
 */
package com.alnono.jewelclassic.component;

import android.util.SparseArray;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.config.LevelConfig;
import com.alnono.jewelclassic.config.PieceConfig;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import java.util.ArrayList;
import java.util.Random;

public class GemFactory {

    /**
     * Ceiling for timeChance after a time piece appears; construction and reset start at half of
     * it, 250.
     */
    private static int TIME_GEM_INTERVAL = 500;
    private static int GEM_INTERVAL_FACTOR = 3;

    /**
     * Bound passed to nextInt, so each gem has a 1 in timeChance chance of being a time piece. It
     * starts at 250 and drops by 3 per ordinary gem, so after 10 ordinary gems the chance is 1 in
     * 220.
     */
    private int timeChance;

    /**
     * Counts every create call; reset does not clear it.
     */
    private int gemWon;
    private Random _rand;
    /**
     * Preset gem types keyed by column index, used as a stack per column.
     */
    private SparseArray<ArrayList<Integer>> _presets;

    public GemFactory() {
        gemWon = 0;
        timeChance = TIME_GEM_INTERVAL/2;
        _rand = new Random();
        _presets = new SparseArray<ArrayList<Integer>>();

        for (int x = 0; x < Config.BOARD_WIDTH; x++) {
            // Each column inside BOARD_WIDTH gets an empty list, so setPreset and create can call
            // get(col) directly; any other key returns null from SparseArray.
            _presets.put(x, new ArrayList<Integer>());
        }
    }

    /**
     * Restores only the time-piece chance; presets and gemWon are kept.
     */
    public void reset() {
        timeChance = TIME_GEM_INTERVAL/2;
    }

    /**
     * Appends to the existing lists without clearing them, so presets from several calls pile up.
     */
    public void setPreset(LevelConfig lc) {
        for (PieceConfig pc: lc.pieces) {
            if (pc.pieceTyp == PieceConfig.TYP_GEM) {
                _presets.get(pc.x).add(pc.gemTyp);
            }
            if (pc.pieceTyp == PieceConfig.TYP_RANDOM) {
                // A random preset is resolved now, at load time, to a type in 0..numGemTyp-1, not
                // when the gem drops.
                int r = _rand.nextInt(lc.numGemTyp);
                _presets.get(pc.x).add(r);
            }
        }
    }

    public int getNumGemWon() {
        return gemWon;
    }

    public GemPieceView create(int col, IGameManager gm, int maxGem, ArrayList<BucketPieceView> buckets, boolean egem, CurrentSetGfx gfxSet) {
        gemWon++;
        int z = 10;
        ArrayList<BucketPieceView> bcolors = new ArrayList<BucketPieceView>();
        int btyp = -1;
        // Keeps only buckets that hold a type; -1 means empty.
        for (BucketPieceView bkt: buckets) {
            if (bkt.getTyp() != -1) {
                bcolors.add(bkt);
            }
        }

        int s = bcolors.size();
        // A bucket type is favoured only when every bucket is filled. A picked type of 6 is
        // dropped again.
        if (s > 0 && s == buckets.size()) {
            int bi = _rand.nextInt(s);
            btyp = bcolors.get(bi).getTyp();

            if (btyp == 6) {
                btyp = -1;
            }
        }

        int typ;
        ArrayList<Integer> ps = _presets.get(col);
        if (ps.size() > 0) {
            // Takes from the end, so a column's presets come out in reverse of the order they were
            // added.
            typ = ps.remove(ps.size() - 1);
        }
        else {
            if (btyp != -1) {
                // The bucket type wins with chance 1/(s+2); with 3 filled buckets that is 1 in 5.
                // Otherwise the type is uniform over 0..maxGem-1, which can also land on the
                // bucket type.
                int r = _rand.nextInt(s + 2);
                if (r == 0) {
                    typ = btyp;
                }
                else {
                    typ = _rand.nextInt(maxGem);
                }
            }
            else {
                typ = _rand.nextInt(maxGem);
            }
        }

        GemPieceView ret = null;

        // timeChance never goes below 2, so nextInt gets a positive bound.
        int r = _rand.nextInt(timeChance);
        if (r == 0) {
            // After a time piece the bound goes back to the full 500, so the next one starts out
            // rarer than the first.
            timeChance = TIME_GEM_INTERVAL;
            // Time pieces get z-index 99 instead of 10, so they sort above ordinary gems.
            z = 99;
            ret = new TimePieceView(typ, gm, gfxSet);
        }
        else {
            timeChance -= GEM_INTERVAL_FACTOR;
            // The floor of 2 caps the chance at 1 in 2 once many gems have passed without a time
            // piece.
            timeChance = timeChance < 2 ? 2 : timeChance;
        }

        if (ret == null) {
            ret = new GemPieceView(typ, gm, gfxSet);
        }

        ret.setZIndex(z);
        ret.setScaleCenter(Config.PIECE_WIDTH/2.0F, Config.PIECE_HEIGHT/2.0F);
        return ret;
    }
}
