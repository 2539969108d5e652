/*
 * Floating score label that rises and fades over a board cell, then hands itself back to its pool.
 * The pool builds each instance with a hidden Text; exec fills in the amount, attaches the entity
 * to the scene and starts the animations, and the move's finish handler detaches it and releases
 * it on the update thread. Only entities handed out by PointGainEntityPool.get should go through
 * exec, because release throws for any other.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class PointGainEntity extends Entity {

	private BaseGameActivity mBaseGame;
	private Scene mScene;
	private PointGainEntityPool mPool;
	private Text text;
	
	public PointGainEntity(BaseGameActivity game, Scene scene, PointGainEntityPool pool) {
		mBaseGame = game;
		mScene = scene;
		mPool = pool;
		
		VertexBufferObjectManager vertexBufferObjectManager = mBaseGame.getVertexBufferObjectManager();
		text = new Text(0, 0, GR.i().mPointGainFont, "0123456789", "0123456789".length(),
				vertexBufferObjectManager);
		text.setVisible(false);
		attachChild(text);
		
	}
	public void exec(float x, float y, String amount) {
		if (text!=null) {
			text.setText(amount);

			// Centers the label over one piece: a piece 80 wide and a text 30 wide give a gap of
			// 25.
			float t_width = text.getWidth();
			float gap_width = (Config.PIECE_WIDTH - t_width) / 2;
			
			setPosition(x + gap_width + Config.BOARD_LEFT_MARGIN, y + Config.BOARD_TOP_MARGIN);
			mScene.attachChild(this);
			
			text.setVisible(true);
			// Fades to 0.3 alpha over 0.9 seconds while the move below runs for 1 second, so the
			// end of the move marks the end of the display.
			text.registerEntityModifier(new AlphaModifier(0.9f, 1, 0.3f));

			// Rises 75 units from where setPosition just placed it.
			MoveYModifier mm = new MoveYModifier(1f, getY(), getY() - 75);
			mm.addModifierListener(new IModifier.IModifierListener<IEntity>() {
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					
					// Detaching and releasing are deferred to the update thread and done under the
					// engine lock, so the scene is not changed while it is being updated or drawn.
					mBaseGame.getEngine().runOnUpdateThread(
							new Runnable() {
								@Override
								public void run() {
									Engine.EngineLock elock = mBaseGame.getEngine().getEngineLock();
									elock.lock();
									mScene.detachChild(PointGainEntity.this);
									mPool.release(PointGainEntity.this);
									elock.unlock();
								}
							});
				}
			});
			registerEntityModifier(mm);
		}
	}
	

	/**
	 * Clearing text afterwards makes a later exec call skip its body rather than use the disposed
	 * Text.
	 */
	public void destroy() {
		detachChild(text);
		text.dispose();
		text = null;
	}
	
}
