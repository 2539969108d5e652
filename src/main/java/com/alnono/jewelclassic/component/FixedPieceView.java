/*
 * A board piece that cannot be moved. The constructor builds a fixed, immovable GamePiece of type
 * TYP_FIXED, links it back to this view and shows a single "fixed" sprite. Touches only act when
 * the gesture ends while the piece is on the board: the selection is then cleared, refreshed and
 * checked. destroy tears the sprite down once, on the engine's update thread.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.IGameManager;
import com.alnono.jewelclassic.gameboard.GamePiece;
import com.alnono.jewelclassic.gfx.CurrentSetGfx;

import org.andengine.entity.sprite.Sprite;

public class FixedPieceView extends PieceView {
    private IGameManager _gm;
    private Sprite _sprite;
    private boolean _destroyed = false;

    public FixedPieceView(IGameManager gm, CurrentSetGfx gfxSet) {
        _gm = gm;
        _gp = new GamePiece(GamePiece.TYP_FIXED);
        _gp.setFixed(true);
        _gp.setMovable(false);
        _gp.setPieceView(this);
        _z = 10;
        
        _sprite = new Sprite(0, 0, gfxSet.getTR("fixed"), _gm.getGameActivity().getVertexBufferObjectManager());
        attachChild(_sprite);
    }

    @Override
    public void onTouchBegan() {
    }

    @Override
    public void onTouchMoved() {
    }

    @Override
    public void onTouchEnded() {
        if(_gp.status == GamePiece.S_ONBOARD) {
            _gm.clearSelectedPieces();
            _gm.updateSelectedPieces();
            _gm.check();
        }
    }
    
    @Override
    public void destroy() {
        // The flag turns repeat calls into no-ops, so the teardown is queued at most once even if
        // several clears reach this piece.
        if(!_destroyed) {
            _destroyed = true;

            _gm.getGameActivity().getEngine().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    _sprite.detachSelf();
                    _sprite.dispose();
                    dispose();
                }
            });
        }
    }
}
