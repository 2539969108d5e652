/*
 * Loads the home screen's images into GPU texture atlases and groups the resulting regions into
 * GfxSpec objects, one per atlas, each mapping the string key constants below to the regions cut
 * from that atlas. Only the high-resolution path builds anything. Five large backgrounds are
 * placed by hand at fixed offsets on three plain atlases, while the logo, dialogs, clouds and map
 * markers are packed automatically onto two buildable atlases. Pairing every atlas with its own
 * keys lets a spec's clearAtlas unload exactly that atlas. The regions on the buildable atlases
 * are also kept in fields of this object.
 */
package com.alnono.jewelclassic.gfx;

import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.GR;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;

public class HomeScreenGfx extends AGfxRes {
	
	/**
	 * Each constant is the map key under which getSpecHiRes stores one region; BKG0 to BKG4 are
	 * the five background strips cut from the three hand-placed atlases.
	 */
	public static final String BKG0 = "bkg0";
	public static final String BKG1 = "bkg1";
	public static final String BKG2 = "bkg2";
	public static final String BKG3 = "bkg3";
	public static final String BKG4 = "bkg4";

	public static final String LOGO = "logo";
	public static final String DIALOG = "dialog";
	public static final String DIALOG_PLAY = "dialogplay";


	public static final String CLD0 = "cloud0";
	public static final String CLD1 = "cloud1";
	public static final String CLD2 = "cloud2";
	public static final String PEOPLE = "people";
	public static final String CHECKPOINT = "checkpoint";
	public static final String AT_CHECKPOINT = "atcheckpoint";
	public static final String CROWN = "crown";
	public static final String AT_MARKER = "atmarker";
	public static final String WON_MARKER = "wonmarker";
	
	/**
	 * Activity that supplies the texture manager and the asset context for every atlas and region
	 * created below.
	 */
	GameActivity _baseGame;
	
	/**
	 * Set only by getSpecHiRes, so these stay null until it has run.
	 */
	TextureRegion logoTR;
	TextureRegion dialogTR;
	TextureRegion dialogPlayTR;

	TextureRegion cloudTR0;
	TextureRegion cloudTR1;
	TextureRegion cloudTR2;
	TextureRegion peopleTR;
	TextureRegion checkpointTR;
	TextureRegion atCheckpointTR;
	TextureRegion crownTR;
	TextureRegion atMarkerTR;
	TextureRegion wonMarkerTR;
	public HomeScreenGfx(GameActivity game){
		_baseGame = game;
	}
	@Override
	protected List<GfxSpec> getSpecHiRes() throws DDException {
		
		GfxSpec spec;
		
		// Two background images sit side by side on a 1024 square atlas at x 0 and x 495; atlas2
		// further down holds a single image and so is only 512 wide.
		BitmapTextureAtlas atlas0 = new BitmapTextureAtlas(
								_baseGame.getTextureManager(), 
								1024, 1024, 
								TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas0, 
				_baseGame, GR.getImg("bkktile/vm0.png"), 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas0, 
				_baseGame, GR.getImg("bkktile/vm1.png"), 495, 0);
		atlas0.load();
		
		// Each region skips a 5 pixel margin of its image: the second image starts at x 495, so
		// its region starts at 495 + 5 = 500, and 500 + 480 = 980 stays inside the 1024 wide
		// atlas.
		TextureRegion bkgTR0 = TextureRegionFactory.extractFromTexture(atlas0,5,5,480,1000); 
		TextureRegion bkgTR1 = TextureRegionFactory.extractFromTexture(atlas0,500,5,480,1000); 
		
		BitmapTextureAtlas atlas1 = new BitmapTextureAtlas(
				_baseGame.getTextureManager(), 
				1024, 1024, 
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas1, 
				_baseGame, GR.getImg("bkktile/vm2.png"), 0, 0);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas1, 
				_baseGame, GR.getImg("bkktile/vm3.png"), 495, 0);
		atlas1.load();
		
		TextureRegion bkgTR2 = TextureRegionFactory.extractFromTexture(atlas1,5,5,480,1000); 
		TextureRegion bkgTR3 = TextureRegionFactory.extractFromTexture(atlas1,500,5,480,1000); 
		
		BitmapTextureAtlas atlas2 = new BitmapTextureAtlas(
				_baseGame.getTextureManager(), 
				512, 1024, 
				TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				atlas2, 
				_baseGame, GR.getImg("bkktile/vm4.png"), 0, 0);
		atlas2.load();
		
		// The single strip ends at x 5 + 480 = 485, which fits the 512 wide atlas.
		TextureRegion bkgTR4 = TextureRegionFactory.extractFromTexture(atlas2,5,5,480,1000); 
		
		// Buildable atlases take images without coordinates and assign positions only when build
		// runs, so every createFromAsset for an atlas must come before its build call.
		BuildableBitmapTextureAtlas buildableAtlas1 = new BuildableBitmapTextureAtlas(
				_baseGame.getTextureManager(), 
				1024, 1024, 
				TextureOptions.BILINEAR);

		logoTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas1,
				_baseGame, GR.getImg("logo.png"));
		

		dialogTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas1,
				_baseGame, GR.getImg("dialog.png"));

		dialogPlayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas1,
				_baseGame, GR.getImg("dialogplay.png"));

		BuildableBitmapTextureAtlas buildableAtlas2 = new BuildableBitmapTextureAtlas(
				_baseGame.getTextureManager(), 
				1024, 1024, 
				TextureOptions.BILINEAR);

		cloudTR0 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("cloud/c0.png"));

		cloudTR1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("cloud/c1.png"));

		cloudTR2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("cloud/c2.png"));

		peopleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("people.png"));

		checkpointTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("checkpoint.png"));

		atCheckpointTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("atcheckpoint.png"));

		crownTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("crown.png"));

		atMarkerTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("at_marker.png"));

		wonMarkerTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				buildableAtlas2,
				_baseGame,GR.getImg("won_marker.png"));

		// Builder arguments are border spacing 0, source spacing 0 and 1 pixel of padding around
		// each image; load follows build so the packed layout is what gets uploaded. If the images
		// cannot be packed into 1024 by 1024, the builder exception is rethrown unchecked rather
		// than as DDException.
		try {
			buildableAtlas1
					.build(new BlackPawnTextureAtlasBuilder<>(
							0, 0, 1));

			buildableAtlas1.load();
			buildableAtlas2
			.build(new BlackPawnTextureAtlasBuilder<>(
					0, 0, 1));
			
			buildableAtlas2.load();			
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			throw new RuntimeException(e);
		}

		// Five specs are returned, one per atlas, in the order the atlases were created.
		List<GfxSpec> ret = new ArrayList<GfxSpec>();
		
		spec = new GfxSpec();
		spec.setAtlas(atlas0);
		spec.put(BKG0, bkgTR0);
		spec.put(BKG1, bkgTR1);
		ret.add(spec);

		spec = new GfxSpec();
		spec.setAtlas(atlas1);
		spec.put(BKG2, bkgTR2);
		spec.put(BKG3, bkgTR3);
		ret.add(spec);

		spec = new GfxSpec();
		spec.setAtlas(atlas2);
		spec.put(BKG4, bkgTR4);
		ret.add(spec);

		spec = new GfxSpec();
		spec.setAtlas(buildableAtlas1);
		spec.put(LOGO, logoTR);
		spec.put(DIALOG, dialogTR);
		spec.put(DIALOG_PLAY, dialogPlayTR);
		ret.add(spec);
		
		spec = new GfxSpec();
		spec.setAtlas(buildableAtlas2);
		spec.put(CLD0, cloudTR0);
		spec.put(CLD1, cloudTR1);
		spec.put(CLD2, cloudTR2);
		spec.put(PEOPLE, peopleTR);
		spec.put(CHECKPOINT, checkpointTR);
		spec.put(AT_CHECKPOINT, atCheckpointTR);
		spec.put(CROWN, crownTR);
		spec.put(AT_MARKER, atMarkerTR);
		spec.put(WON_MARKER, wonMarkerTR);
		ret.add(spec);
		
		return ret;
	}
	/**
	 * Does nothing, so the atlases created above stay loaded; they are unloaded through
	 * GfxSpec.clearAtlas, not here.
	 */
	@Override
	public void unload() {
		
	}
	/**
	 * No mid- or low-resolution layout is defined: both methods return null rather than an empty
	 * list.
	 */
	@Override
	protected List<GfxSpec> getSpecMidRes() throws DDException {
		return null;
	}
	@Override
	protected List<GfxSpec> getSpecLoRes() throws DDException {
		return null;
	}
}
