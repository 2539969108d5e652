/*
 * Loads the sound effects and the looping home-screen music from the mfx/ assets into static
 * fields through a lazily built single instance, and gates all playback on sound and music
 * switches read from and saved to the game's DbHandler. createResource must run before any play,
 * fade or enable call, because it stores the activity and fills those fields. Short effects go
 * through play(Sound), which throttles explosion, drop and water repeats using two shared
 * timestamps. Music goes through play or stop by id, pause, fadeIn and fadeOut, and the fade
 * threads share mCancelMap so a fade-in can end a fade-out that is still running.
 */
package com.alnono.jewelclassic.sound;

import com.alnono.jewelclassic.GameActivity;
import com.alnono.jewelclassic.db.DbHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.music.exception.MusicReleasedException;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

public class SoundResource {

	public static Music	MUSIC_HOME;

	// Marks music that is fading in, so a running fade-out stops early
	private Map<Music, Boolean>	mCancelMap	= new ConcurrentHashMap<Music, Boolean>();

	private boolean		mSoundEnabled;
	private boolean		mMusicEnabled;
	private GameActivity	mBaseGame;

	private static SoundResource	instance;

	/**
	 * Returns the shared instance, building it on the first call; the constructor turns sound on
	 * and leaves music off until createResource reads the saved settings.
	 */
	public static SoundResource i() {
		if (instance == null) {
			instance = new SoundResource();
		}
		return instance;
	}

	/**
	 * Id accepted by play(int) and stop(int) to select MUSIC_HOME.
	 */
	public static final int									MUSIC_HOME_ID		= 0;


	public static Sound	SOUND_CLICK;
	public static Sound	SOUND_BUZZ;
	public static Sound	SOUND_DIAMOND_IN;
	public static Sound	SOUND_MING;
	public static Sound	SOUND_BIG_EXPLR;
	public static Sound	SOUND_SMALL_EXPLR;
	public static Sound	SOUND_PIECE_MOVE;
	public static Sound	SOUND_PIECE_DROP;


	public static Sound SOUND_CORRECT;
	public static Sound SOUND_CORRECT_A;
	public static Sound SOUND_CORRECT_B;
	public static Sound SOUND_CORRECT_C;
	public static Sound SOUND_CORRECT_D;
	public static Sound SOUND_CORRECT_E;
	public static Sound SOUND_CORRECT_F;
	public static Sound SOUND_CORRECT_G;
	/**
	 * Holds the seven correct_a to correct_g sounds in order, so playCorrect(0) plays A and
	 * playCorrect(6) plays G.
	 */
	public static Sound[] SOUND_CORRECTS;
	
	public static Sound	SOUND_COMBO_WON;
	public static Sound	SOUND_NEW_HISCORE;
	public static Sound	SOUND_TIME_WARNING;
	public static Sound	SOUND_WATER;



	/**
	 * Time in ms of the last small explosion or drop request; a big explosion sets both 100 ms
	 * into the future to silence them briefly.
	 */
	private long	mSmallBombTs	= 0;
	private long	mDropTs			= 0;

	private SoundResource() {
		mSoundEnabled = true;
	}

	/**
	 * Sets both factory base paths to mfx/ so asset names are relative to it, then loads each file
	 * in turn. An IOException stops loading at the failing file and leaves the later fields null,
	 * but the saved switches are still read afterwards.
	 */
	public void createResource(final GameActivity pGame) {

		mBaseGame = pGame;

		SoundFactory.setAssetBasePath("mfx/");
		MusicFactory.setAssetBasePath("mfx/");

		SoundManager sm = pGame.getEngine().getSoundManager();
		MusicManager mm = pGame.getEngine().getMusicManager();
		try {
			SOUND_CLICK = SoundFactory.createSoundFromAsset(sm, pGame, "click.ogg");
			SOUND_BUZZ = SoundFactory.createSoundFromAsset(sm, pGame, "buzzer2.ogg");
			SOUND_DIAMOND_IN = SoundFactory.createSoundFromAsset(sm, pGame, "diamondin.ogg");
			SOUND_MING = SoundFactory.createSoundFromAsset(sm, pGame, "ming.ogg");
			SOUND_BIG_EXPLR = SoundFactory.createSoundFromAsset(sm, pGame, "big_exlr.ogg");
			SOUND_SMALL_EXPLR = SoundFactory.createSoundFromAsset(sm, pGame, "small_exlr2.ogg");
			SOUND_PIECE_MOVE = SoundFactory.createSoundFromAsset(sm, pGame, "click_move.ogg");
			SOUND_PIECE_DROP = SoundFactory.createSoundFromAsset(sm, pGame, "tack.ogg");

			SOUND_CORRECT = SoundFactory.createSoundFromAsset(sm, pGame, "correct.ogg");

			SOUND_CORRECT_A = SoundFactory.createSoundFromAsset(sm, pGame, "correct_a.ogg");
			SOUND_CORRECT_B = SoundFactory.createSoundFromAsset(sm, pGame, "correct_b.ogg");
			SOUND_CORRECT_C = SoundFactory.createSoundFromAsset(sm, pGame, "correct_c.ogg");
			SOUND_CORRECT_D = SoundFactory.createSoundFromAsset(sm, pGame, "correct_d.ogg");
			SOUND_CORRECT_E = SoundFactory.createSoundFromAsset(sm, pGame, "correct_e.ogg");
			SOUND_CORRECT_F = SoundFactory.createSoundFromAsset(sm, pGame, "correct_f.ogg");
			SOUND_CORRECT_G = SoundFactory.createSoundFromAsset(sm, pGame, "correct_g.ogg");

			SOUND_CORRECTS = new Sound[] { SOUND_CORRECT_A, SOUND_CORRECT_B, SOUND_CORRECT_C, SOUND_CORRECT_D, SOUND_CORRECT_E, SOUND_CORRECT_F, SOUND_CORRECT_G };

			SOUND_WATER = SoundFactory.createSoundFromAsset(sm, pGame, "water.ogg");

			SOUND_NEW_HISCORE = SoundFactory.createSoundFromAsset(sm, pGame, "newhi.ogg");
			SOUND_TIME_WARNING = SoundFactory.createSoundFromAsset(sm, pGame, "time_warning2.ogg");

			MUSIC_HOME = MusicFactory.createMusicFromAsset(mm, pGame, "st_home_screen.ogg");
			MUSIC_HOME.setLooping(true);
		}
		catch (IOException e) {
		}

		initSoundMusic();
	}

	/**
	 * idx must be 0 to 6, the indexes of SOUND_CORRECTS.
	 */
	public void playCorrect(int idx) {
		play(SOUND_CORRECTS[idx]);
	}

	/**
	 * Plays an effect only while sound is enabled. A big explosion always plays. A small
	 * explosion, or a drop or water sound, plays only if more than 25 ms passed since the last
	 * request of its group. For example, after a big explosion at t=0 sets mSmallBombTs to 100, a
	 * small explosion at t=120 is skipped (120-100=20) while one at t=130 plays (30>25).
	 */
	public void play(Sound pRes) {

		if (mSoundEnabled) {
			// Explosion and drop sounds are throttled so rapid repeats don't pile up
			if (pRes == SOUND_BIG_EXPLR) {
				long t1 = System.currentTimeMillis();
				mSmallBombTs = t1 + 100;
				mDropTs = t1 + 100;
				pRes.play();
			}
			else if (pRes == SOUND_SMALL_EXPLR) {
				long t1 = System.currentTimeMillis();
				if ((t1 - mSmallBombTs) > 25) {
					pRes.play();
				}
				// Updated even when the sound is skipped, so requests closer than 25 ms apart keep
				// extending the silence.
				mSmallBombTs = t1;
			}
			else if ((pRes == SOUND_PIECE_DROP) || (pRes == SOUND_WATER)) {
				long t1 = System.currentTimeMillis();
				if ((t1 - mDropTs) > 25) {
					pRes.play();
				}
				mDropTs = t1;
			}
			else {
				pRes.play();
			}
		}
	}

	/**
	 * Plays a Sound under the music switch instead of the sound switch.
	 */
	public void playAsMusic(Sound pRes) {
		if (mMusicEnabled) {
			pRes.play();
		}
	}

	public void stop(Sound pRes) {
		pRes.stop();
	}


	/**
	 * Plays the music chosen by id at full volume while music is enabled. Music that is already
	 * playing gets resume instead of play, after its volume is reset to 1.
	 */
	public void play(int pResId) {

		if (mMusicEnabled) {
			Music music = null;
			switch (pResId) {
				case MUSIC_HOME_ID:
					music = MUSIC_HOME;
					break;
			}

			// Released music can't play again, so a fresh instance is loaded from the asset, set
			// looping and stored back in the static field.
			if (music.isReleased()) {
				switch (pResId) {
					case MUSIC_HOME_ID:
						try {
							MUSIC_HOME = MusicFactory.createMusicFromAsset(mBaseGame.getEngine().getMusicManager(), mBaseGame, "st_home_screen.ogg");
							MUSIC_HOME.setLooping(true);
							music = MUSIC_HOME;
						}
						catch (IllegalStateException e) {
							e.printStackTrace();
						}
						catch (IOException e) {
							e.printStackTrace();
						}
						break;
				}
			}

			if (!music.isPlaying()) {
				music.setVolume(1.0f);
				music.play();
			}
			else {
				music.setVolume(1.0f);
				music.resume();
			}
		}
	}

	/**
	 * Pauses and seeks to 0 so the next play starts from the beginning; nothing happens while
	 * music is disabled or when the music is released or not playing.
	 */
	public void stop(int pResId) {
		if (mMusicEnabled) {
			Music music = null;
			switch (pResId) {
				case MUSIC_HOME_ID:
					music = MUSIC_HOME;
					break;
			}

			if ((music != null) && (!music.isReleased())) {

				try {
					if (music.isPlaying()) {
						music.pause();
						music.seekTo(0);
					}
				}
				catch (MusicReleasedException e) {
				}
			}

		}
	}


	/**
	 * Like stop(int) but takes the Music directly: it pauses and also rewinds to 0.
	 */
	public void pause(Music pMusic) {
		if (mMusicEnabled) {
			if (pMusic != null && !pMusic.isReleased()) {
				try {
					if (pMusic.isPlaying()) {
						pMusic.pause();
						pMusic.seekTo(0);
					}
				}
				catch (MusicReleasedException e) {
				}
			}
		}
	}

	/**
	 * Returns false for null or released music, and when isPlaying throws MusicReleasedException.
	 */
	public boolean isPlaying(Music pMusic) {
		boolean currentlyPlaying = false;
		if (pMusic != null && !pMusic.isReleased()) {
			try {
				currentlyPlaying = pMusic.isPlaying();
			}
			catch (MusicReleasedException e) {
			}
		}

		return currentlyPlaying;
	}


	/**
	 * Flags the music in mCancelMap so any running fade-out stops. If it is not playing it starts
	 * at volume 0. A new thread then raises the volume by 0.1 every 50 ms while it is below 1,
	 * about 10 steps or 500 ms from silence, and clears the flag when the loop ends.
	 */
	public void fadeIn(final Music pMusic) {
		if (mMusicEnabled && !pMusic.isReleased()) {
			mCancelMap.put(pMusic, true);
			if (!pMusic.isPlaying()) {
				pMusic.setVolume(0);
				pMusic.play();
			}

			final Music music = pMusic;

			Thread fadeInThread = new Thread() {
				public void run() {

					try {

						float v;
						v = music.getVolume();
						while (v < 1) {
							v += 0.1f;

							// Checked on each step because the music can be released while the
							// thread sleeps.
							if (music.isReleased()) {
								return;
							}

							music.setVolume(v);
							try {
								Thread.sleep(50);
							}
							catch (InterruptedException e) {
							}
						}

					}
					catch (MusicReleasedException e) {
					}

					mCancelMap.remove(music);
				}

			};
			fadeInThread.start();
		}
	}


	/**
	 * Clears any fade-in flag first, so an earlier fade-in doesn't stop this fade-out at once. The
	 * thread lowers the volume by 0.1 every 50 ms, about 10 steps from volume 1. It then pauses,
	 * rewinds to 0 and restores the starting volume. If a fadeIn flags the music meanwhile, the
	 * loop removes the flag and returns without pausing.
	 */
	public void fadeOut(final Music pMusic) {
		if (mMusicEnabled && !pMusic.isReleased()) {
			// A fade-in started earlier no longer cancels this later fade-out.
			mCancelMap.remove(pMusic);
			final Music music = pMusic;

			Thread fadeOutThread = new Thread() {
				// Read when the thread object is built on the calling thread, before run starts.
				float	v0	= music.getVolume();

				public void run() {
					Boolean cancelFlag;
					float v;
					try {
						v = v0;

						while (v > 0) {

							cancelFlag = mCancelMap.get(music);
							if (cancelFlag != null && cancelFlag) {
								mCancelMap.remove(music);
								return;
							}

							v -= 0.1f;

							music.setVolume(v);

							try {
								Thread.sleep(50);
							}
							catch (InterruptedException e) {
							}
						}

						music.pause();
						music.seekTo(0);
						// Restores the pre-fade volume so a later play does not start silent.
						music.setVolume(v0);

					}
					catch (MusicReleasedException e) {
					}
				}
			};
			fadeOutThread.start();
		}
	}



	/**
	 * The flag is set before fadeIn and cleared after fadeOut because both fades do nothing while
	 * music is disabled; the choice is then saved as 1 or 0.
	 */
	public void setMusicEnabled(boolean pEnabled) {

		DbHandler db = mBaseGame.getDbHandler();
		if (pEnabled) {
			mMusicEnabled = true;
			fadeIn(MUSIC_HOME);
			db.setMusicEnable(1);
		}
		else {
			fadeOut(MUSIC_HOME);
			mMusicEnabled = false;
			db.setMusicEnable(0);
		}
	}


	/**
	 * Saves the switch as 1 or 0; play(Sound) reads the flag on its next call.
	 */
	public void setSoundEnabled(boolean pEnabled) {

		mSoundEnabled = pEnabled;
		DbHandler db = mBaseGame.getDbHandler();
		db.setSoundEnable(pEnabled ? 1 : 0);
	}

	public boolean isSoundEnabled() {
		return mSoundEnabled;
	}


	public boolean isMusicEnabled() {
		return mMusicEnabled;
	}


	/**
	 * Without a DbHandler both switches are off. Otherwise they take the saved values, overriding
	 * the constructor's sound-on default.
	 */
	private void initSoundMusic() {
		DbHandler db = mBaseGame.getDbHandler();
		if (db != null) {
			mSoundEnabled = db.isSoundEnable();
			mMusicEnabled = db.isMusicEnable();
		}
		else {
			mSoundEnabled = false;
			mMusicEnabled = false;
		}
	}

}
