/*
 * A numeric badge that counts down on a java.util.Timer. Each tick moves onto the engine update
 * thread to change the text. When the count reaches zero it cancels the timer and calls the
 * registered callback.
 */
package com.alnono.jewelclassic.component;

import com.alnono.jewelclassic.GameActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

public class CountDownBadgeEntity extends Entity
{
    private GameActivity _baseGame;
	private Text _text;
    private CountDownCallback _listener;
    
	public CountDownBadgeEntity(GameActivity baseGame)
	{
		_baseGame = baseGame;
		
		// The ten-digit string is the initial text, and its length fixes the Text's character
		// capacity at 10.
		String l = "0123456789";
		_text = new Text(0, 0, GR.i().floatFont, l, l.length(), baseGame.getVertexBufferObjectManager());
		attachChild(_text);
	}
    
    public void registerTimedCallback(CountDownCallback listener)
    {
        _listener = listener;
    }
    
    /**
     * The start value shows at once, and the first tick fires with no delay and shows it again.
     * Example: time 3, interval 1000 shows 3, 3, 2, 1, 0, with the callback about 3000 ms in. The
     * listener is read at zero, so register it before then.
     */
    public void exec(final int time, int interval)
	{
        _text.setText("" + time);
        final Timer timer = new Timer();
        
        timer.schedule(new TimerTask()
        {
            // Each exec call has its own counter. Only the update-thread runnable changes it.
            int c = time;
            
            @Override public void run()
            {
                _baseGame.getEngine().runOnUpdateThread(new Runnable()
                {
                    public void run()
                    {
                        _text.setText("" + c);
                        if (c == 0)
                        {
                            timer.cancel();
                            if (_listener != null) _listener.callback();
                        }
                        c--;
                    }
                });
            }
        }, 0, interval);
	}
    
    @Override public void dispose()
	{
		if (!isDisposed())
		{
			_text.detachSelf();
			_text.dispose();
			
			super.dispose();
		}
	}
    
    public interface CountDownCallback
    {
        public void callback();
    }
}
