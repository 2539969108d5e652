package com.alnono.jewelclassic.gfx;

import java.util.HashMap;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Pairs one atlas with the named regions taken from it. A spec may hold a buildable atlas, a plain
 * atlas or both, and clearAtlas unloads whichever is set.
 */
public class GfxSpec {
	// description of graphics resource
	BuildableBitmapTextureAtlas atlasB1;
	BitmapTextureAtlas atlasB2;
	/**
	 * Keys are the name constants of the Gfx class that fills the spec, such as
	 * HomeScreenGfx.BKG0.
	 */
	HashMap<String, ITextureRegion> map = new HashMap<String, ITextureRegion>();

	public void put(String key, ITextureRegion tr){
		map.put(key, tr);
	}
	
	public void clearAtlas(){
		if(atlasB1!=null)
			atlasB1.unload();
		if(atlasB2!=null)
			atlasB2.unload();
	}
	/**
	 * @param atlas the atlas to set
	 */
	public void setAtlas(BuildableBitmapTextureAtlas atlas) {
		this.atlasB1 = atlas;
	}
	/**
	 * @param atlas the atlas to set
	 */
	public void setAtlas(BitmapTextureAtlas atlas) {
		this.atlasB2 = atlas;
	}
	/**
	 * @return the map
	 */
	public HashMap<String, ITextureRegion> getMap() {
		return map;
	}
	
}
