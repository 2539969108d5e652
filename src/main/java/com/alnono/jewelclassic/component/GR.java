/*
 * Holds the game's shared fonts and the screen-resolution level that scales layout numbers. One
 * lazily created instance is reached through i(). init must run first to set SCR_RES, which
 * createResource, the reso/x/y scalers and getImg all branch on. The public font fields stay null
 * until createResource builds them, and other classes such as FloaterEntity read them directly.
 */
package com.alnono.jewelclassic.component;

import android.graphics.Typeface;
import android.view.Display;

import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.DDException;
import com.alnono.jewelclassic.component.gradientfont.GradientFontFactory;
import com.alnono.jewelclassic.component.gradientfont.GradientStrokeFont;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;

/**
 * Contains all resources that the game uses for rendering.
 */
public class GR
{
    /**
     * It is static and set only by init. Before that it holds Java's default 0, so the helpers act
     * on whichever level 0 equals, or return -1 if none matches.
     */
    public static int SCR_RES;
    
    private static GR instance = null;

    private BuildableBitmapTextureAtlas _textureAtlas3;
    private BuildableBitmapTextureAtlas _textureAtlas4;
    
    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static GR i()
    {
        if(instance == null)
            instance = new GR();
        
        return instance;
    }
    
    private GR(){}

    public float mScreenWidth;
    public float mScreenHeight;
    
    /**
     * Fonts built from an asset keep their atlas in a private field beside them. The exceptions
     * are ssScoreFont and hsLabelFont, whose atlases are locals in _createResource_hires.
     */
    public Font dialogFont; private ITexture dialogFontT;
    public Font mLevelCountFont; 
    public Font mNumFont; private ITexture mNumericCounterFontTexture;
    public Font mPointGainFont; private ITexture mPointGainFontTexture;
    
    public Font ssLabelFont; private ITexture ssLabelFontT;
    public Font ssNumFont; private ITexture ssNumFontT;

    public Font lsLabelFont;
    public Font lsStatFont;

    public Font tmFont; private ITexture tmFontT;
    
    public GradientStrokeFont ssScoreFont;
    
    public GradientStrokeFont hsLabelFont;
    
    public GradientStrokeFont floatFont; private ITexture floatFontT;
    
    /**
     * Always selects HI_RES and hands that level to Config.setConstant, so it must precede
     * createResource and any scaler.
     */
    public void init(Display display)
    {
        GR.SCR_RES = Config.HI_RES;

        Config.setConstant(GR.SCR_RES);
    }

    /**
     * MID_RES and LO_RES both go to _createResource_lores. A level matching none of the three
     * creates nothing, which leaves every font null.
     */
    public void createResource(BaseGameActivity game) throws DDException
    {
        if(SCR_RES == Config.HI_RES) {
            _createResource_hires(game);
        } else if(SCR_RES == Config.MID_RES) {
            _createResource_lores(game);
        } else if(SCR_RES == Config.LO_RES) {
            _createResource_lores(game);
        }
    }
    
    /**
     * Leaves the value as is at HI_RES and halves it at MID_RES or LO_RES, so 45.0 becomes 22.5.
     * Any other level gives the sentinel -1.
     */
    public static float reso(float value) {
        if(SCR_RES == Config.HI_RES) {
        } else if(SCR_RES == Config.MID_RES) {
            value /= 2.0f;
        } else if(SCR_RES == Config.LO_RES) {
            value /= 2.0f;
        } else {
            value = -1.0f;
        }
        
        return value;
    }
    
    /**
     * The integer halving truncates, so 15 becomes 7 at MID_RES or LO_RES.
     */
    public static int reso(int value) {
        if(SCR_RES == Config.HI_RES) {
        } else if(SCR_RES == Config.MID_RES) {
            value /= 2;
        } else if(SCR_RES == Config.LO_RES) {
            value /= 2;
        } else {
            value = -1;
        }
        
        return value;
    }

    /**
     * At the lower levels the value is halved with truncation, then pad is added: value 15 with
     * pad 3 gives 7 + 3 = 10. pad is ignored at HI_RES.
     */
    public static int reso(int value, int pad) {
        if(SCR_RES == Config.HI_RES) {
        } else if(SCR_RES == Config.MID_RES) {
            value = (value/2) + pad;
        } else if(SCR_RES == Config.LO_RES) {
            value = (value/2) + pad;
        } else {
            value = -1;
        }
        
        return value;
    }
    
    /**
     * Each lower level has its own pad, pad1 at MID_RES and pad2 at LO_RES. For example, value 20
     * with pads 1 and 4 gives 11 or 14.
     */
    public static int reso(int value, int pad1, int pad2) {
        if(SCR_RES == Config.HI_RES) {
        } else if(SCR_RES == Config.MID_RES) {
            value = (value/2) + pad1;
        } else if(SCR_RES == Config.LO_RES) {
            value = (value/2) + pad2;
        } else {
            value = -1;
        }
        
        return value;
    }

    /**
     * The horizontal scaler uses the same one-half factor as reso. The switch compiles only
     * because the Config level constants are compile-time constants.
     */
    public static float x(float x) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            x /= 2.0f;
            break;
        case Config.LO_RES:
            x /= 2.0f;
            break;
        default:
            x = -1;
            break;
        }
        
        return x;
    }

    /**
     * At MID_RES or LO_RES it returns half of x plus pad, so 100 with pad 6 gives 56.
     */
    public static float x(float x, float pad) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            x = (x/2.0f) + pad;
            break;
        case Config.LO_RES:
            x = (x/2.0f) + pad;
            break;
        default:
            x = -1;
            break;
        }
        
        return x;
    }
    
    /**
     * padMid applies at MID_RES and padLow at LO_RES, so 100 with padMid 2 and padLow 8 gives 52
     * or 58.
     */
    public static float x(float x, float padMid, float padLow) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            x = (x/2.0f) + padMid;
            break;
        case Config.LO_RES:
            x = (x/2.0f) + padLow;
            break;
        default:
            x = -1;
            break;
        }
        
        return x;
    }


    /**
     * Vertical values shrink by 0.4 rather than the 0.5 used for x, so 100 becomes 40 at MID_RES
     * or LO_RES.
     */
    public static float y(float y) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            y *= 0.4f;
            break;
        case Config.LO_RES:
            y *= 0.4f;
            break;
        default:
            y = -1;
            break;
        }
        
        return y;
    }

    /**
     * At the lower levels it returns 0.4 of y plus pad, so 100 with pad 5 gives 45.
     */
    public static float y(float y, float pad) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            y = (0.4f*y) + pad;
            break;
        case Config.LO_RES:
            y = (0.4f*y) + pad;
            break;
        default:
            y = -1;
            break;
        }
        
        return y;
    }

    /**
     * pad1 is added at MID_RES and pad2 at LO_RES, so 100 with pads 3 and 7 gives 43 or 47.
     */
    public static float y(float y, float pad1, float pad2) {
        switch(SCR_RES) {
        case Config.HI_RES:
            break;
        case Config.MID_RES:
            y = (0.4f*y) + pad1;
            break;
        case Config.LO_RES:
            y = (0.4f*y) + pad2;
            break;
        default:
            y = -1;
            break;
        }
        
        return y;
    }
    
    /**
     * Prefixes an image name with its resolution folder, so "bg.png" becomes "hires/bg.png" at
     * HI_RES. Unlike the scalers, every level other than HI_RES, including an unrecognised one,
     * falls back to "lores/".
     */
    public static String getImg(String name) {
        String path;
        
        if(GR.SCR_RES == Config.HI_RES) {
            path = "hires/" + name;
        } else if(GR.SCR_RES == Config.MID_RES) {
            path = "lores/" + name;
        } else {
            path = "lores/" + name;
        }
        
        return path;
    }
    
    public void _createResource_lores(BaseGameActivity game)
    {
        
    }

    public void _createResource_midres(BaseGameActivity game)
    {
        
    }
    
    public void _createResource_hires(BaseGameActivity game)
    {
        // These base paths are static settings of each factory. They must be set before the asset
        // calls below, so that "ARLRDBD.TTF" and "SAF.otf" resolve under "fonts/".
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("fonts/");
        GradientFontFactory.setAssetBasePath("fonts/");
        
        // This font is built from the default typeface rather than an asset file, and
        // FontFactory.create allocates its own 256 by 256 texture.
        mLevelCountFont = FontFactory.create(game.getFontManager(), game.getTextureManager(), 256, 256, TextureOptions.BILINEAR, 32, true, Color.BLACK_ABGR_PACKED_INT);
        // Each font is loaded right after it is created, so its texture is ready before any Text
        // draws with it.
        mLevelCountFont.load();

        Color pointGainFontStrokeColor = new Color(0/255.0f, 0.7f, 0.94f, 0.2f);        
        mPointGainFontTexture = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // A white stroke font at size 20 with an outline of width 2 in pointGainFontStrokeColor.
        mPointGainFont = FontFactory.createStrokeFromAsset(game.getFontManager(),
                mPointGainFontTexture, game.getAssets(), "ARLRDBD.TTF", 20, true, Color.WHITE_ARGB_PACKED_INT, 2, pointGainFontStrokeColor.getARGBPackedInt(), false);
        mPointGainFont.load();
        
        Color pointFontStrokeColor = new Color(0/255.0f, 0/255.0f, 0/255.0f, 0.35f);        
        mNumericCounterFontTexture = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Size 40 with a wide outline of 8 in translucent black. pointFontStrokeColor is also used
        // by dialogFont and lsStatFont.
        mNumFont = FontFactory.createStrokeFromAsset(game.getFontManager(),
                mNumericCounterFontTexture, game.getAssets(), "ARLRDBD.TTF", 40, true, Color.WHITE_ARGB_PACKED_INT, 8, pointFontStrokeColor.getABGRPackedInt(), false);
        mNumFont.load();

        Color shadowColor = new Color(0/255.0f, 0/255.0f, 0/255.0f, 0.9f);
        ssLabelFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // The two ss fonts differ only in size, 35 and 50, and both are filled with shadowColor,
        // which is 90% opaque black.
        ssLabelFont = FontFactory.createFromAsset(game.getFontManager(),
                ssLabelFontT, game.getAssets(), "ARLRDBD.TTF", 35, true, shadowColor.getABGRPackedInt());
        ssLabelFont.load();
        ssNumFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        ssNumFont = FontFactory.createFromAsset(game.getFontManager(),
                ssNumFontT, game.getAssets(), "ARLRDBD.TTF", 50, true, shadowColor.getABGRPackedInt());
        ssNumFont.load();
        
        dialogFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        dialogFont = FontFactory.createStrokeFromAsset(game.getFontManager(),
                dialogFontT, game.getAssets(), "ARLRDBD.TTF", 25, true, Color.PINK_ABGR_PACKED_INT, 4, pointFontStrokeColor.getABGRPackedInt(), false);
        dialogFont.load();

        Color lblFontLsColor = new Color(200/255.0f, 200/255.0f, 200/255.0f);
        // Light grey, the same colour tmFont uses as its fill.
        lsLabelFont = FontFactory.create(game.getFontManager(),
                game.getTextureManager(), 256, 256, TextureOptions.BILINEAR, 20, true, lblFontLsColor.getARGBPackedInt());
        lsLabelFont.load();

        lsStatFont = FontFactory.create(game.getFontManager(),
                game.getTextureManager(), 256, 256, TextureOptions.BILINEAR, 20, true, pointFontStrokeColor.getARGBPackedInt());
        lsStatFont.load();

        tmFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        tmFont = FontFactory.createFromAsset(game.getFontManager(),
                tmFontT, game.getAssets(), "ARLRDBD.TTF", 25, true, lblFontLsColor.getARGBPackedInt());
        tmFont.load();
        
        Color placeFontHiliColor = new Color(190/255.0f, 220/255.0f, 255/255.0f, 0.1f);
        ITexture placeFontHiliTexture = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Gradient stroke fonts take an array of fill colours. This one gets white and 70% grey,
        // with an outline of width 10 in a faint pale blue.
        ssScoreFont = GradientFontFactory.createStrokeFromAsset(game.getFontManager(),
                placeFontHiliTexture, game.getAssets(), "SAF.otf", 30, true, new Color[]{ new Color(255/255.0f, 255/255.0f, 255/255.0f), new Color(0.7f, 0.7f, 0.7f)}, 10, placeFontHiliColor.getARGBPackedInt());
        ssScoreFont.load();
        
        Color hsShadowColor = new Color(0/255.0f, 0/255.0f, 0/255.0f, 0.15f);
        ITexture hsLabelFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Three fill colours, from white through 90% to 70% grey, at size 40 with an outline of
        // width 2.
        hsLabelFont = GradientFontFactory.createStrokeFromAsset(game.getFontManager(),
                hsLabelFontT, game.getAssets(), "SAF.otf", 40, true, new Color[]{ new Color(255/255.0f, 255/255.0f, 255/255.0f), new Color(0.9f, 0.9f, 0.9f), new Color(0.7f, 0.7f, 0.7f)}, 2, hsShadowColor.getARGBPackedInt());
        hsLabelFont.load();
        
        Color floatColor = new Color(255/255.0f, 255/255.0f, 255/255.0f, 0.5f);
        floatFontT = new BitmapTextureAtlas(game.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // This is the font FloaterEntity.setLabel uses: size 70, two fill colours from orange to
        // yellow, and an outline of 4 in half-transparent white.
        floatFont = GradientFontFactory.createStrokeFromAsset(game.getFontManager(),
                floatFontT, game.getAssets(), "SAF.otf", 70, true, new Color[]{ new Color(249/255.0f, 111/255.0f, 0/255.0f), new Color(255/255.0f, 242/255.0f, 27/255.0f)}, 4, floatColor.getARGBPackedInt());
        floatFont.load();
    }
    
    /**
     * Returns a bold Typeface.DEFAULT font at the given size and colour, whatever pTypeface holds.
     */
    public Font createFont(FontManager pFontManager, TextureManager pTextureManager, final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface, final float pSize, final int pColor) {
        return FontFactory.create(pFontManager, pTextureManager, pTextureWidth, pTextureHeight, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), pSize, pColor);
    }
}
