/*
 * Gathers the regions of several already-loaded AGfxRes groups into one map that screens query
 * with getTR, and unloads the groups together. add appends a group and copies its spec entries
 * into the map. clearCurrentSet calls each group's unload and then empties both collections.
 */
package com.alnono.jewelclassic.gfx;

import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.gradientfont.GradientFontFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

// graphics that will be used directly by screens

public class CurrentSetGfx {

    ArrayList<AGfxRes> gfxs;
    HashMap<String, ITextureRegion> map;
    GameActivity _baseGame;

    public CurrentSetGfx(GameActivity game)
    {
        gfxs = new ArrayList<AGfxRes>();

        map = new HashMap<String, ITextureRegion>();

        _baseGame = game;

        // set texture and font paths
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("fonts/");
        GradientFontFactory.setAssetBasePath("fonts/");
    }

    /**
     * gfx.load must already have run, because this method only reads the existing specs. A key
     * already present from an earlier group is replaced by the new one.
     */
    public void add(AGfxRes gfx)
    {
        gfxs.add(gfx);

        List<GfxSpec> specs = gfx.getGfxSpecs();

        // load texture regions only

        for (GfxSpec s : specs)
        {
            for (String k : s.map.keySet())
            {
                map.put(k, s.map.get(k));
            }
        }
    }

    public void clearCurrentSet()
    {
        for (AGfxRes gfx : gfxs)
        {
         // CommonGfx overrides unload to do nothing, so its atlas stays loaded across clears.
         gfx.unload();
        }

        map.clear();
        gfxs.clear();
    }

    public ITextureRegion getTR(String key)
    {
        return map.get(key);
    }
}
