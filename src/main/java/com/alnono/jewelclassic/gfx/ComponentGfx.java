/*
 * Loads the game-board graphics into two atlases whose size depends on resolution. atlas1 holds
 * the water, hint, selection, fixed, bucket and numbered g0 to g6 images. atlas2 holds the clock
 * hands, the nine explosion shapes and the three time-bar layers. _build registers every image on
 * its atlas, builds and loads both atlases, then returns two GfxSpecs keyed by the public string
 * constants, which AGfxRes.load merges into one lookup map. Unlike CommonGfx, this class keeps the
 * inherited unload, so clearing the screen set frees both atlases.
 */
package com.alnono.jewelclassic.gfx;

import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.GR;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBuildableBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * AGfxRes.load picks one of the three getSpec methods below according to GR.SCR_RES.
 */
public class ComponentGfx extends AGfxRes
{
    // water

    public static final String WATER = "water";
    /**
     * Each region field is overwritten on every _build call.
     */
    TextureRegion waterTR;

    // hint box

    public static final String HINT = "hint";
    TextureRegion hintTR;

    // bucket

    public static final String BUCKET = "bucket";
    TextureRegion bucketTR;

    /**
     * BUCKET0 to BUCKET6 load bucket_0.png through bucket_6.png. They are separate from the plain
     * BUCKET image.
     */
    public static final String BUCKET0 = "bucket0";
    TextureRegion bucket0TR;

    public static final String BUCKET1 = "bucket1";
    TextureRegion bucket1TR;

    public static final String BUCKET2 = "bucket2";
    TextureRegion bucket2TR;

    public static final String BUCKET3 = "bucket3";
    TextureRegion bucket3TR;

    public static final String BUCKET4 = "bucket4";
    TextureRegion bucket4TR;

    public static final String BUCKET5 = "bucket5";
    TextureRegion bucket5TR;

    public static final String BUCKET6 = "bucket6";
    TextureRegion bucket6TR;

    // select

    public static final String SELECT = "select";
    TextureRegion selectTR;

    /**
     * G0 to G6 load the images 0.png through 6.png. Like the bucket keys, they are registered in
     * spec1.
     */
    public static final String G0 = "g0";
    TextureRegion g0TR;

    public static final String G1 = "g1";
    TextureRegion g1TR;

    public static final String G2 = "g2";
    TextureRegion g2TR;

    public static final String G3 = "g3";
    TextureRegion g3TR;

    public static final String G4 = "g4";
    TextureRegion g4TR;

    public static final String G5 = "g5";
    TextureRegion g5TR;

    public static final String G6 = "g6";
    TextureRegion g6TR;

    // time hand

    public static final String LONG_HAND = "lhand";
    TextureRegion timeLongHandTR;

    /**
     * The key strings lhand and shand differ from GameScreenGfx's timelonghand and timeshorthand.
     * Both groups can therefore sit in one CurrentSetGfx map without one replacing the other.
     */
    public static final String SHORT_HAND = "shand";
    TextureRegion timeShortHandTR;

    // vert explosion

    public static final String VERTEXPL = "vertExpl";
    TextureRegion vertExplTR;

    // horz explosion

    public static final String HORZEXPL = "horzExpl";
    TextureRegion horzExplTR;

    // cross explosion

    public static final String CROSSEXPL = "crossExpl";
    TextureRegion crossExplTR;

    // box explosion

    public static final String BOXEXPL = "boxExpl";
    TextureRegion boxExplTR;

    // t-up explosion

    public static final String TUPEXPL = "tUpExpl";
    TextureRegion tUpExplTR;

    // t-down explosion

    public static final String TDOWNEXPL = "tDownExpl";
    TextureRegion tDownExplTR;

    // t-left explosion

    public static final String TLEFTEXPL = "tLeftExpl";
    TextureRegion tLeftExplTR;

    // t-right explosion

    public static final String TRIGHTEXPL = "tRightExpl";
    TextureRegion tRightExplTR;

    // diamond explosion

    public static final String DIAMONDEXPL = "tDiamondExpl";
    /**
     * Registered under DIAMONDEXPL, whose key string is tDiamondExpl, so lookups should go through
     * the constant.
     */
    TextureRegion diamondExplTR;

    // time bar body

    public static final String TB_BODY = "timebarbody";
    TextureRegion timebarBodyTr;

    // time bar mask

    public static final String TB_MASK = "timebarmask";
    TextureRegion timebarMaskTr;

    // time bar warning

    public static final String TB_WARNING = "timebarwarning";
    TextureRegion timebarWarningTr;

    // bucket glow effect

    public static final String BUCKET_GLOW = "bucketglow";
    /**
     * Packed into atlas1 with the board images but registered in spec2. Lookups by key still work
     * because load merges all specs into one map.
     */
    TextureRegion bucketGlowTR;

    // fixed texture

    public static final String FIXED = "fixed";
    TextureRegion fixedTR;

    // empty object (no texture)

    public static final String EMPTY = "empty";

    /**
     * EMPTY above has no region and is put in no spec, so getTR(EMPTY) returns null. _baseGame
     * supplies the texture manager and the asset context for every image.
     */
    GameActivity _baseGame;

    public ComponentGfx(GameActivity game)
    {
        _baseGame = game;
    }

    /**
     * width1 by height1 sizes atlas1, and width2 by height2 sizes atlas2. Each pair must hold all
     * the images assigned to that atlas plus one pixel of padding per image. Otherwise build
     * throws and the method ends in DDException before any spec is made.
     */
    private List<GfxSpec> _build(int width1, int height1, int width2, int height2) throws DDException
    {
        // build the first atlas

        BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(
                _baseGame.getTextureManager(),
                width1, height1,
                TextureOptions.BILINEAR);

        // load texture regions to their respective atlases

        waterTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("water1.png"));

        hintTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("hint.png"));

        bucketTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket.png"));

        // Each createFromAsset call only adds the image as a source of atlas1. It returns a region
        // whose position build fixes later.
        bucket0TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_0.png"));

        bucket1TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_1.png"));

        bucket2TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_2.png"));

        bucket3TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_3.png"));

        bucket4TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_4.png"));

        bucket5TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_5.png"));

        bucket6TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_6.png"));

        g0TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("0.png"));

        g1TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("1.png"));

        g2TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("2.png"));

        g3TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("3.png"));

        g4TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("4.png"));

        g5TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("5.png"));

        g6TR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("6.png"));

        fixedTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("fixed.png"));

        selectTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("select.png"));

        bucketGlowTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas1, _baseGame, GR.getImg("bucket_glow.png"));

        // build the second atlas

        BuildableBitmapTextureAtlas atlas2 = new BuildableBitmapTextureAtlas(
                _baseGame.getTextureManager(),
                width2, height2,
                TextureOptions.BILINEAR);

        // The clock hands are read from the tm/ subfolder and the time-bar images from timebar/,
        // both under the same asset base path.
        timeShortHandTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas2, _baseGame, GR.getImg("tm/time_shorthand.png"));

        timeLongHandTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas2, _baseGame, GR.getImg("tm/time_longhand.png"));

        vertExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("vert_expl.png"));

        horzExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("horz_expl.png"));

        crossExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("cross_expl.png"));

        boxExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("box_expl.png"));

        tUpExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("tup_expl.png"));

        tDownExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("tdown_expl.png"));

        tLeftExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("tleft_expl.png"));

        tRightExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("tright_expl.png"));

        diamondExplTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("diamond_expl.png"));

        timebarBodyTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("timebar/timebar_body.png"));

        timebarMaskTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("timebar/timebar_mask.png"));

        timebarWarningTr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas2, _baseGame,
                GR.getImg("timebar/timebar_warning.png"));

        // atlas1 is built and loaded before atlas2 is touched. A packing failure in atlas2
        // therefore leaves atlas1 already loaded while the method still throws.
        try
        {
            atlas1.build(new BlackPawnTextureAtlasBuilder<IBuildableBitmapTextureAtlasSource,
                    BuildableBitmapTextureAtlas>(0, 0, 1));

            // load hands the built atlas to the texture manager. The regions can only be drawn
            // after this step.
            atlas1.load();

            atlas2.build(new BlackPawnTextureAtlasBuilder<IBuildableBitmapTextureAtlasSource,
                    BuildableBitmapTextureAtlas>(0, 0, 1));

            atlas2.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException builderError)
        {
            // Only the builder's message is kept. The original exception is not attached as a
            // cause.
            throw new DDException(builderError.getMessage());
        }

        // setAtlas ties spec1 to atlas1. AGfxRes.unload later passes that atlas to clearAtlas
        // through this spec.
        GfxSpec spec1 = new GfxSpec();

        spec1.setAtlas(atlas1);

        spec1.put(FIXED, fixedTR);

        spec1.put(SELECT, selectTR);

        spec1.put(WATER, waterTR);

        spec1.put(HINT, hintTR);

        spec1.put(BUCKET, bucketTR);
        spec1.put(BUCKET0, bucket0TR);
        spec1.put(BUCKET1, bucket1TR);
        spec1.put(BUCKET2, bucket2TR);
        spec1.put(BUCKET3, bucket3TR);
        spec1.put(BUCKET4, bucket4TR);
        spec1.put(BUCKET5, bucket5TR);
        spec1.put(BUCKET6, bucket6TR);

        spec1.put(G0, g0TR);
        spec1.put(G1, g1TR);
        spec1.put(G2, g2TR);
        spec1.put(G3, g3TR);
        spec1.put(G4, g4TR);
        spec1.put(G5, g5TR);
        spec1.put(G6, g6TR);

        // spec2 is tied to atlas2 and carries the clock, explosion, time-bar and glow keys.
        GfxSpec spec2 = new GfxSpec();
        spec2.setAtlas(atlas2);

        spec2.put(SHORT_HAND, timeShortHandTR);
        spec2.put(LONG_HAND, timeLongHandTR);

        spec2.put(VERTEXPL, vertExplTR);
        spec2.put(HORZEXPL, horzExplTR);
        spec2.put(CROSSEXPL, crossExplTR);
        spec2.put(BOXEXPL, boxExplTR);
        spec2.put(TUPEXPL, tUpExplTR);
        spec2.put(TDOWNEXPL, tDownExplTR);
        spec2.put(TLEFTEXPL, tLeftExplTR);
        spec2.put(TRIGHTEXPL, tRightExplTR);
        spec2.put(DIAMONDEXPL, diamondExplTR);

        spec2.put(TB_BODY, timebarBodyTr);
        spec2.put(TB_MASK, timebarMaskTr);
        spec2.put(TB_WARNING, timebarWarningTr);

        spec2.put(BUCKET_GLOW, bucketGlowTR);

        // List order matters only for duplicate keys, where AGfxRes.load lets the later spec win.
        // No key repeats here.
        List<GfxSpec> ret = new ArrayList<GfxSpec>();

        ret.add(spec1);
        ret.add(spec2);

        return ret;
    }

    @Override
    protected List<GfxSpec> getSpecLoRes() throws DDException
    {
        // Low resolution gives each atlas 256 by 128 pixels. Mid resolution calls this same
        // method, so it gets the same atlas sizes.
        return _build(256, 128, 256, 128);
    }

    @Override
    protected List<GfxSpec> getSpecMidRes() throws DDException
    {
        return getSpecLoRes();
    }

    @Override
    protected List<GfxSpec> getSpecHiRes() throws DDException
    {
        // High resolution uses 512 by 1024 for both atlases. That is 524,288 pixels each against
        // 32,768 at low resolution, sixteen times the area.
        return _build(512, 1024, 512, 1024);
    }
}
