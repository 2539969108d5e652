/*
 * Shows a short text label that floats upward and fades out, then removes itself. setLabel must be
 * called before exec, because it creates the hidden Text that exec measures and animates, and it
 * uses GR's floatFont, which must already be loaded. exec centres the label in a board column,
 * attaches it to the given parent, and runs a two-second fade on the text alongside a 150-unit
 * upward move of the entity. When the move ends, both entities are detached and disposed.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.Config;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;

public class FloaterEntity extends Entity {
    String _label;
    Text _text;
    BaseGameActivity _baseGame;
    Entity _parent;
    
    public FloaterEntity(BaseGameActivity game, Entity parent) {
        _baseGame = game;
        _parent = parent;
    }
    
    public void setLabel(String label) {
        _label = label;
        _text = new Text(0, 0, GR.i().floatFont, label, label.length(), _baseGame.getVertexBufferObjectManager());
        _text.setVisible(false);
        attachChild(_text);
    }
    
    public void exec(float x, float y) {
        // Center in the column
        float w = _text.getWidth();
        // Centres the text in a piece-wide column, then shifts it by the board margin. For
        // example, piece width 80, text width 50 and margin 20 give (80-50)/2+20 = 35.
        float offset = (Config.PIECE_WIDTH - w)/2 + Config.BOARD_LEFT_MARGIN;
        // Position
        setPosition(x + offset, y);
        // Attach to target parent
        _parent.attachChild(this);
        // Make visible
        _text.setVisible(true);
        // Tween!
        _text.registerEntityModifier(new AlphaModifier(2, 1, 0));
        MoveYModifier m = new MoveYModifier(2, getY(), getY() - 150);
        m.addModifierListener(new IModifier.IModifierListener<IEntity>() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
            }

            // Only the move modifier has this listener; the fade also lasts 2 seconds, so both end
            // together. Removal is queued on the update thread so the scene graph is not changed
            // while the engine walks it.
            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Remove self!
                _baseGame.getEngine().runOnUpdateThread(new Runnable() {
                    @Override
                    public void run() {
                        _parent.detachChild(FloaterEntity.this);
                        detachChild(_text);
                        _text.dispose();
                        dispose();
                    }
                });
            }
        });
        registerEntityModifier(m);
    }
    
}
