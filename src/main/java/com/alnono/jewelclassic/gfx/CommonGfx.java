/*
 * Loads the small shared effect and switch images (fire, particle star, glitter, sound and music
 * toggles) into one atlas whose size depends on resolution. Each getSpec method calls _build,
 * which registers the five images, packs and loads the atlas, and wraps the regions in a single
 * GfxSpec keyed by the public constants. unload is overridden to do nothing, so clearing a screen
 * set leaves these textures and their key map in place.
 */
package com.alnono.jewelclassic.gfx;

import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.GR;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBuildableBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class CommonGfx extends AGfxRes {

    // fire effect

    public static final String FIRE = "fire";
    TextureRegion fireTR;

    // particle star

    public static final String PSTAR = "pstar";
    TextureRegion pstarTR;

    // switch
    // for sound on/off switch

    public static final String SOUND_SW = "soundswitch";
    TiledTextureRegion soundSwitchTR;

    // for music on/off switch

    public static final String MUSIC_SW = "musicswitch";
    TiledTextureRegion musicSwitchTR;

    // glitter

    public static final String GLITTER = "glitter";
    TextureRegion glitterTR;

    GameActivity _baseGame;

    /**
     * Sets the static asset base paths, so image names from GR.getImg are read under gfx/ and
     * fonts under fonts/. CurrentSetGfx sets the same values.
     */
    public CommonGfx(GameActivity game)
    {
        _baseGame = game;

        // set texture and font paths

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("fonts/");
    }

    /**
     * The regions created below have no position until build packs them. The x by y atlas must
     * hold all five images plus their padding. Otherwise build throws, and the failure comes out
     * as a DDException that carries only the message.
     */
    private List<GfxSpec> _build(int x, int y) throws DDException
    {
        // build the atlas

        BuildableBitmapTextureAtlas atlas = new BuildableBitmapTextureAtlas(
                _baseGame.getTextureManager(),
                x, y,
                TextureOptions.BILINEAR);

        // load texture regions to their respective atlases

        fireTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, _baseGame,
                GR.getImg("texFire.png"));

        pstarTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, _baseGame,
                GR.getImg("particle_star.png"));

        // Tiled with 2 columns and 1 row, so the image is split into two equal-width tiles side by
        // side.
        soundSwitchTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, _baseGame,
                GR.getImg("sound_switch.png"), 2, 1);

        musicSwitchTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas, _baseGame,
                GR.getImg("music_switch.png"), 2, 1);

        glitterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, _baseGame,
                GR.getImg("glitter.png"));

        try
        {
            // The arguments are border spacing 0, source spacing 0 and padding 1, which gives each
            // image a one-pixel margin so bilinear filtering does not blend in neighbouring
            // images. build must run before load because build assigns the region positions.
            atlas.build(new BlackPawnTextureAtlasBuilder<IBuildableBitmapTextureAtlasSource,
                    BuildableBitmapTextureAtlas>(0, 0, 1));

            atlas.load();
        }
        catch (ITextureAtlasBuilder.TextureAtlasBuilderException builderError)
        {
            throw new DDException(builderError.getMessage());
        }

        GfxSpec spec = new GfxSpec();

        spec.setAtlas(atlas);

        spec.put(FIRE, fireTR);
        spec.put(PSTAR, pstarTR);
        spec.put(GLITTER, glitterTR);
        spec.put(SOUND_SW, soundSwitchTR);
        spec.put(MUSIC_SW, musicSwitchTR);

        List<GfxSpec> ret = new ArrayList<GfxSpec>();

        ret.add(spec);

        return ret;
    }

    /**
     * Keeps the atlas loaded and the key map filled, so this group survives
     * CurrentSetGfx.clearCurrentSet and getTR keeps working.
     */
    @Override
    public void unload()
    {
        // do nothing.
    }

    @Override
    protected List<GfxSpec> getSpecLoRes() throws DDException
    {
        // Low and mid resolution both get a 128 by 128 atlas, since getSpecMidRes delegates here.
        // High resolution doubles each side to 256.
        return _build(128, 128);
    }

    @Override
    protected List<GfxSpec> getSpecMidRes() throws DDException
    {
        return getSpecLoRes();
    }

    @Override
    protected List<GfxSpec> getSpecHiRes() throws DDException
    {
        return _build(256, 256);
    }
}
