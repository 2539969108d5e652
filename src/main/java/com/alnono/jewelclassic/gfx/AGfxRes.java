/*
 * Builds the texture regions for one group of screens at the current screen resolution and serves
 * them by string key. load asks a subclass for the GfxSpec list that matches GR.SCR_RES, then
 * copies every spec's key-to-region entries into one map that getTR reads. unload clears each
 * spec's atlas and empties both collections.
 */
package com.alnono.jewelclassic.gfx;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.component.GR;

import java.util.HashMap;
import java.util.List;

import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Class that load and manipulate texture atlas
 */
public abstract class AGfxRes {

    /**
     * Merged view of all specs. When two specs use the same key, the spec later in the list wins.
     */
    private HashMap<String, ITextureRegion> map;
    private List<GfxSpec> specs;

    /**
     * Create texture atlas, load texture, put them inside.
     * @throws DDException
     */
    public void load() throws DDException {

        if (GR.SCR_RES == Config.LO_RES)
            specs = getSpecLoRes();

        if (GR.SCR_RES == Config.MID_RES)
            specs = getSpecMidRes();

        if (GR.SCR_RES == Config.HI_RES)
            specs = getSpecHiRes();

        map = new HashMap<String, ITextureRegion>();

        // collect the texture regions of all specs

        for (GfxSpec s : specs)
        {
            for (String k : s.map.keySet())
            {
                map.put(k, s.map.get(k));
            }
        }
    }

    public List<GfxSpec> getGfxSpecs()
    {
        return specs;
    }

    public void unload()
    {
        for (GfxSpec s : specs)
            s.clearAtlas();

        specs.clear();
        map.clear();
    }

    /**
     * Returns null for a key no spec registered, and for every key after unload.
     */
    public ITextureRegion getTR(String key)
    {
        return map.get(key);
    }

    protected abstract List<GfxSpec> getSpecLoRes() throws DDException;
    protected abstract List<GfxSpec> getSpecMidRes() throws DDException;
    protected abstract List<GfxSpec> getSpecHiRes() throws DDException;
}
