/*
 * Builds the pre-level goal overlay: a fading white veil, a dark middle band, the lines "Fill
 * these buckets" and "in N seconds", a sprite and capacity label for each bucket, optional rows
 * warning of a blackhole and of a yellow gem limit, and a pulsing Start! button. Everything is
 * built in the constructor, and the Start text is the only touch area. Tapping it or pressing back
 * clears mAcceptClick and calls GameScreen.startTimebar once, which dismisses this overlay and
 * starts play. destroy detaches and disposes the entities the constructor made, null-checking the
 * ones that exist only for blackhole or yellow gem levels.
 */
package com.alnono.jewelclassic.arcadescreen;

import com.alnono.jewelclassic.AGameManager;
import com.alnono.jewelclassic.CMissionScreen;
import com.alnono.jewelclassic.Config;
import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.component.BucketPieceView;
import com.alnono.jewelclassic.component.GR;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;
import com.alnono.jewelclassic.sound.SoundResource;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntityFactory;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.ParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class GoalMissionScreen extends CMissionScreen {
    private Rectangle mBackground;
    private Rectangle mBox;
    Text t0, t1;
    Text t;
    Sprite warning, blackhole;
    Text t5;
    Text t6;

    Sprite ygem;
    Text t4;

    GameActivity _baseGame;
    private ArrayList<BucketPieceView> _buckets;
    /**
     * Number of yellow gems allowed; zero hides the yellow gem row and lets the warning sit lower.
     */
    int _yellow;
    Text t3;
    boolean _hasBlackhole;

    ParticleSystem<Sprite> particleSystem;
    ParticleSystem<Sprite> particleSystem2;
    PointParticleEmitter particleEmitter;
    PointParticleEmitter particleEmitter2;

    GameScreen _gameScreen;
    CurrentSetGfx _gfxSet;

    /**
     * tm is the level's time in seconds, shown in the second title line.
     */
    public GoalMissionScreen(GameActivity baseGame, GameScreen gameScreen,
            ArrayList<BucketPieceView> buckets, int tm, int yellow,
            boolean hasBlackhole, CurrentSetGfx gfxSet) {
        super();
        _gameScreen = gameScreen;
        _gfxSet = gfxSet;
        _baseGame = baseGame;
        _buckets = buckets;
        _yellow = yellow;
        _hasBlackhole = hasBlackhole;

        // The white veil fades from alpha 0 to 0.7 over 0.2 seconds, dimming the board underneath.
        mBackground = new Rectangle(0, 0,
                Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT,
                _baseGame.getVertexBufferObjectManager());
        mBackground.setColor(1, 1, 1);
        mBackground.setAlpha(0);

        mBackground.registerEntityModifier(new AlphaModifier(0.2f, 0, 0.7f));
        attachChild(mBackground);

        // The dark band is half the screen high and centred vertically, for example with a height
        // of 800 it spans y = 200 to 600.
        float mid = (Config.SCREEN_HEIGHT) / 2f;
        float ofs = mid / 2;
        mBox = new Rectangle(0, mid - ofs,
                Config.SCREEN_WIDTH, mid,
                _baseGame.getVertexBufferObjectManager());
        mBox.setColor(0, 0, 0);
        mBox.setAlpha(0.6f);
        attachChild(mBox);

        String s0 = "Fill these buckets";
        t0 = new Text(GR.x(20), GR.y(70),
                GR.i().ssLabelFont, s0, s0.length(),
                _baseGame.getVertexBufferObjectManager());
        // Text width is known only once the text exists, so X is reset afterwards to centre the
        // line horizontally.
        t0.setX((Config.SCREEN_WIDTH - t0.getWidth()) / 2);
        attachChild(t0);

        String s1 = "in " + tm + " seconds";
        t1 = new Text(GR.x(20), GR.y(110),
                GR.i().ssLabelFont, s1, s1.length(),
                _baseGame.getVertexBufferObjectManager());
        t1.setX((Config.SCREEN_WIDTH - t1.getWidth()) / 2);
        attachChild(t1);

        // Buckets are laid out five to a row: x steps 40, 120, 200, 280, 360, then wraps back to
        // 40 while y moves 120 down from 220.
        float y = 220;
        float x = 40;
        for (BucketPieceView bv : _buckets) {
            // add bucket sprite
            ITextureRegion tr = null;
            int typ = bv.getTyp();
            switch (typ) {
            // Type -1 is skipped before x advances, so it leaves no gap in the grid; types 0 to 6
            // each map to their own bucket texture.
            case -1:
                continue;

            case 0:
                tr = _gfxSet.getTR("bucket0");
                break;

            case 1:
                tr = _gfxSet.getTR("bucket1");
                break;

            case 2:
                tr = _gfxSet.getTR("bucket2");
                break;

            case 3:
                tr = _gfxSet.getTR("bucket3");
                break;

            case 4:
                tr = _gfxSet.getTR("bucket4");
                break;

            case 5:
                tr = _gfxSet.getTR("bucket5");
                break;

            case 6:
                tr = _gfxSet.getTR("bucket6");
                break;

            default:
                break;
            }
            // The capacity is shown truncated to a whole number, for example 12.0 shows as "12".
            float capa = bv.getCapacity();
            Sprite sprite = new Sprite(GR.reso(x),
                    GR.reso(y), tr,
                    _baseGame.getVertexBufferObjectManager());
            attachChild(sprite);
            sprites.add(sprite);

            // add capa number
            String s = String.valueOf((int) capa);
            t = new Text(GR.x(x),
                    GR.y(70 + y),
                    GR.i().ssLabelFont, s, s.length(),
                    _baseGame.getVertexBufferObjectManager());
            // Centres the label under the bucket, for example a piece width of 70 and a text width
            // of 30 give an offset of 20.
            float tos = (Config.PIECE_WIDTH - t.getWidth()) / 2;
            t.setX(GR.x(x + tos));
            attachChild(t);
            // The label is also kept in the list so destroy can dispose it.
            labels.add(t);

            x += 80;
            if (x >= 400) {
                x = 40;
                y += 120;
            }
        }

        // Row placement by case: with both a blackhole and yellow gems the warning sits at 390,
        // the blackhole at 440 and the yellow gem at 525; with only one of them the warning sits
        // at 470 and that row at 525.
        if (hasBlackhole || yellow > 0) {
            float wy = 470;
            if (hasBlackhole && yellow > 0)
                wy = 390;
            warning = new Sprite(GR.reso(10),
                    GR.reso(wy),
                    _gfxSet.getTR("warning"),
                    _baseGame.getVertexBufferObjectManager());
            attachChild(warning);
        }

        if (hasBlackhole) {
            float wy = 525;
            if (yellow > 0)
                wy = 440;
            blackhole = new Sprite(GR.reso(30),
                    GR.reso(wy),
                    _gfxSet.getTR("bucket"),
                    _baseGame.getVertexBufferObjectManager());
            // The blackhole spins a full turn every 10 seconds for as long as the overlay lives.
            blackhole.registerEntityModifier(new LoopEntityModifier(
                    new RotationModifier(10, 0, 360)));
            attachChild(blackhole);

            String s5 = "Blackhole traps nearby";
            String s6 = "spirits";
            t5 = new Text(GR.x(110),
                    GR.y(5 + wy),
                    GR.i().dialogFont, s5, s5.length(),
                    _baseGame.getVertexBufferObjectManager());
            attachChild(t5);

            t6 = new Text(GR.x(110),
                    GR.y(30 + wy),
                    GR.i().dialogFont, s6, s6.length(),
                    _baseGame.getVertexBufferObjectManager());
            attachChild(t6);

            // Each particle of the first system is a sprite of the same texture as the blackhole.
            IEntityFactory<Sprite> sfac = new IEntityFactory<Sprite>() {
                @Override
                public Sprite create(float pX, float pY) {
                    return new Sprite(pX, pY,
                            _gfxSet.getTR("bucket"),
                            _baseGame.getVertexBufferObjectManager());
                }
            };

            // bucket particles
            particleEmitter2 = new PointParticleEmitter(0, 0);
            // Emits 20 to 30 particles per second with at most 80 alive; each lives 2 seconds and
            // flies off at a random speed of up to 40 scaled units on each axis.
            particleSystem2 = new ParticleSystem<Sprite>(sfac,
                    particleEmitter2, 20, 30, 80);
            particleSystem2.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
                    2));
            particleSystem2
                    .addParticleInitializer(new VelocityParticleInitializer<Sprite>(
                            GR.reso(-40), GR.reso(40),
                            GR.reso(-40), GR.reso(40)));
            // Over the first 1.8 seconds of life a particle fades from 0.6 alpha to 0 and shrinks
            // from 0.6 scale to 0.
            particleSystem2
                    .addParticleModifier(new AlphaParticleModifier<Sprite>(
                            0, 1.8f, 0.6f, 0));
            particleSystem2
                    .addParticleModifier(new ScaleParticleModifier<Sprite>(0,
                            1.7f, 0.6f, 0));
            // Attached to the blackhole, so particles are emitted from its local origin and follow
            // its position; z index 99 keeps the group drawn above the other overlay entities once
            // children are sorted.
            blackhole.attachChild(particleSystem2);
            blackhole.setZIndex(99);

            // fire particles, additive blending
            particleEmitter = new PointParticleEmitter(17, 17);
            particleSystem = new ParticleSystem<Sprite>(
                    AGameManager.FIRE_FACTORY, particleEmitter, 20, 30, 80);
            particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(
                    GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
            particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
                    2));
            particleSystem
                    .addParticleInitializer(new VelocityParticleInitializer<Sprite>(
                            GR.reso(-40), GR.reso(40),
                            GR.reso(-40), GR.reso(40)));
            particleSystem
                    .addParticleModifier(new AlphaParticleModifier<Sprite>(
                            0, 1.8f, 0.2f, 0));
            // Fire particles start at scale 4 and shrink to 0 over 1.7 seconds, while their alpha
            // falls from 0.2 to 0 over 1.8 seconds.
            particleSystem
                    .addParticleModifier(new ScaleParticleModifier<Sprite>(0,
                            1.7f, 4, 0));
            blackhole.attachChild(particleSystem);
        }

        if (yellow > 0) {
            ygem = new Sprite(GR.reso(30),
                    GR.reso(525),
                    _gfxSet.getTR("g6"),
                    _baseGame.getVertexBufferObjectManager());
            // Each pulse grows the gem to 1.1 and back in 0.2 seconds; 15 loops make the pulsing
            // last about 3 seconds before it stops.
            ygem.registerEntityModifier(new LoopEntityModifier(
                    new SequenceEntityModifier(new ScaleModifier(0.1f, 1,
                            1.1f), new ScaleModifier(0.1f, 1.1f, 1)), 15));
            attachChild(ygem);

            String s4 = "only " + yellow + " yellow gems available";
            t4 = new Text(GR.x(110),
                    GR.y(545),
                    GR.i().dialogFont, s4, s4.length(),
                    _baseGame.getVertexBufferObjectManager());
            attachChild(t4);
        }

        // -- start button with scaling effect
        String s3 = "Start!";
        t3 = new Text(GR.x(20), GR.y(620),
                GR.i().ssNumFont, s3, s3.length(),
                _baseGame.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                    float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // If mouse/finger up
                if (mAcceptClick && pSceneTouchEvent.isActionUp()) {
                    mAcceptClick = false;
                    SoundResource.i().play(
                            SoundResource.SOUND_DIAMOND_IN);
                    _gameScreen.startTimebar();
                }
                // Returning true consumes every touch on the button, not only the release that
                // starts the game.
                return true;
            }
        };
        t3.setX((Config.SCREEN_WIDTH - t3.getWidth()) / 2);
        attachChild(t3);

        // Every cycle waits 1 second, then the button springs from 0.7 to full scale in 0.3
        // seconds with an elastic ease, looping forever.
        t3.registerEntityModifier(new LoopEntityModifier(
                new SequenceEntityModifier(new DelayModifier(1),
                        new ScaleModifier(0.3f, 0.7f, 1, EaseElasticOut
                                .getInstance()))));
        // Clicks are accepted only once the whole overlay has been built.
        mAcceptClick = true;
    }

    /**
     * Defaults to false until the constructor's last step sets it.
     */
    private boolean mAcceptClick;

    /**
     * Only the Start text is handed out as a touch area, so nothing else on the overlay reacts to
     * touches.
     */
    @Override
    public List<ITouchArea> getTouchAreas() {
        ArrayList<ITouchArea> l = new ArrayList<ITouchArea>();
        l.add(t3);
        return l;
    }

    /**
     * Back on this overlay starts the level instead of leaving it, under the same one-shot guard
     * as the button.
     */
    @Override
    public boolean onBackPressed() {
        if (mAcceptClick) {
            mAcceptClick = false;
            _gameScreen.startTimebar();
        }
        return true;
    }

    /**
     * Bucket sprites kept for destroy; field initializers run before the constructor body, so both
     * lists already exist when the bucket loop fills them.
     */
    ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    // Every bucket's capacity label; t holds only the last.
    ArrayList<Text> labels = new ArrayList<Text>();

    /**
     * Each entity is detached and then disposed; the optional ones are null-checked because the
     * constructor creates them only for levels with a blackhole or a yellow gem limit.
     */
    @Override
    public void destroy() {
        mBackground.detachSelf();
        mBackground.dispose();
        mBox.detachSelf();
        mBox.dispose();
        t0.detachSelf();
        t0.dispose();
        t1.detachSelf();
        t1.dispose();
        for (Text l : labels) {
            l.detachSelf();
            l.dispose();
        }
        t3.detachSelf();
        t3.dispose();

        for (Sprite s : sprites) {
            s.detachSelf();
            s.dispose();
        }
        if (warning != null) {
            warning.detachSelf();
            warning.dispose();
        }
        // Both particle systems are created exactly when the blackhole is, so one null check
        // covers all three.
        if (blackhole != null) {
            blackhole.detachSelf();
            blackhole.dispose();
            particleSystem2.detachSelf();
            particleSystem2.dispose();
            particleSystem.detachSelf();
            particleSystem.dispose();
        }
        if (ygem != null) {
            ygem.detachSelf();
            ygem.dispose();
        }
        if (t4 != null) {
            t4.detachSelf();
            t4.dispose();
        }
        if (t5 != null) {
            t5.detachSelf();
            t5.dispose();
        }
        if (t6 != null) {
            t6.detachSelf();
            t6.dispose();
        }
    }

}
