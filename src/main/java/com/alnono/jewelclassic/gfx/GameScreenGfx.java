/*
 * Loads the game screen's background tile and overlay images into a single atlas: score title,
 * menu, restart and next-level buttons, game-over and level-cleared banners, clock hands and
 * warning sign. getSpecHiRes registers the ten images, builds and loads the atlas, and returns one
 * GfxSpec keyed by the public constants. The constructor's name argument chooses the background
 * file for each instance.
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

public class GameScreenGfx extends AGfxRes {

    // background

    public static final String BKG = "background";
    TextureRegion _bkgTR;

    // highscore text

    public static final String HI_SCORE = "highscore";
    TextureRegion highScoreTR;

    // menu button

    public static final String MENU = "menu";
    TextureRegion menuTR;

    // next level button

    public static final String NEXT_LEVEL = "nextlevel";
    TextureRegion nextLevelTR;

    // game over text

    public static final String GAME_OVER = "gameover";
    TextureRegion gameOverTR;

    // game clear text

    public static final String GAME_CLEAR = "gameclear";
    TextureRegion gameClearTR;

    // restart button

    public static final String RESTART = "restart";
    TextureRegion mRestartTR;

    // time short hand

    public static final String TIME_SHORTHAND = "timeshorthand";
    TextureRegion timeShorthandTR;

    // time long hand

    public static final String TIME_LONGHAND = "timelonghand";
    TextureRegion timeLonghandTR;

    // warning sign

    public static final String WARNING = "warning";
    TextureRegion warningTR;

    GameActivity _baseGame;

    /**
     * File name inside the bkktile/ folder. It is joined as bkktile/ plus this name before
     * GR.getImg, so a name such as tile.png becomes bkktile/tile.png. The other images are passed
     * with their .png extension.
     */
    String _bkgName;

    /**
     * Nothing is loaded here. The name is only stored and is read when load reaches getSpecHiRes.
     */
    public GameScreenGfx(GameActivity game, String bkgName)
    {
        _baseGame = game;
        _bkgName = bkgName;
    }

    @Override
    protected List<GfxSpec> getSpecLoRes() throws DDException
    {
        return null;
    }

    @Override
    protected List<GfxSpec> getSpecMidRes() throws DDException
    {
        return null;
    }

    @Override
    protected List<GfxSpec> getSpecHiRes() throws DDException
    {
        // Both sides use GR.reso(1024). All ten images plus their one-pixel padding must fit
        // within that square.
        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(
                _baseGame.getTextureManager(),
                GR.reso(1024), GR.reso(1024),
                TextureOptions.BILINEAR);

        // load texture regions to their respective atlases

        _bkgTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("bkktile/" + _bkgName));

        highScoreTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("highscore.png"));

        menuTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("menu.png"));

        gameOverTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("gameover.png"));

        // GAME_CLEAR is backed by levelcleared.png.
        gameClearTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("levelcleared.png"));

        mRestartTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("restart_button.png"));

        nextLevelTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("nextlevel.png"));

        timeShorthandTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("time_shorthand.png"));

        timeLonghandTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("time_longhand.png"));

        warningTR = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(atlas, _baseGame, GR.getImg("warning.png"));

        try
        {
            // Packs the same way as the other groups: no border or source spacing and one pixel of
            // padding per image. build assigns the positions before load uploads the atlas.
            atlas.build(new BlackPawnTextureAtlasBuilder<IBuildableBitmapTextureAtlasSource,
                    BuildableBitmapTextureAtlas>(0, 0, 1));

            atlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException builderError)
        {
            // Unlike the other groups, this throws an unchecked RuntimeException instead of
            // DDException. A caller's DDException handler therefore does not catch a packing
            // failure here.
            throw new RuntimeException(builderError.getMessage());
        }

        // A single spec holds every region. Keys such as timeshorthand differ from ComponentGfx's
        // shand, so both groups can share a CurrentSetGfx map.
        GfxSpec s = new GfxSpec();

        s.setAtlas(atlas);

        s.put(BKG, _bkgTR);

        s.put(HI_SCORE, highScoreTR);

        s.put(MENU, menuTR);

        s.put(NEXT_LEVEL, nextLevelTR);

        s.put(GAME_OVER, gameOverTR);

        s.put(GAME_CLEAR, gameClearTR);

        s.put(RESTART, mRestartTR);

        s.put(TIME_SHORTHAND, timeShorthandTR);

        s.put(TIME_LONGHAND, timeLonghandTR);

        s.put(WARNING, warningTR);

        List<GfxSpec> ret = new ArrayList<GfxSpec>();

        ret.add(s);

        return ret;
    }
}
