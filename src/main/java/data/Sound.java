/*
 * Plays MIDI tracks in a loop through one Player. playSound closes any player for a different
 * track and builds a new one, and m_cursoundID records which track that player holds. stopSound
 * closes the player and clears the field.
 */
package data;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Sound {
        private boolean SoundOn = true;
        private Player m_singlesound = null;
        private int m_cursoundID =-1;

        /**
         * Indexed by the id passed to playSound; only index 0 exists.
         */
        private final String[] sound_name = {
			"/0.mid"
		};

        /**
         * If the resource is missing, the player field keeps its old value, which callers may
         * already have closed.
         */
        private void createPlayer(int _id) {
		// -1 is also the starting value of m_cursoundID.
		if (_id == -1) {
			return;
		}
		InputStream is = null;
		is = this.getClass().getResourceAsStream(sound_name[_id]);
		if (is == null) {
			return;
		}
		try {
			m_singlesound = Manager.createPlayer(is, "audio/midi");
			m_singlesound.realize();
			// Acquires the media resources up front so that start can begin playback.
			m_singlesound.prefetch();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (MediaException ex) {
			m_singlesound = null;
			ex.printStackTrace();
		}
	}

        public void playSound(int _id) {
        System.out.println(_id);
		try {
			if (!SoundOn) {
				return;
			}
			// For the same track, the player is rebuilt only when it is not already started, so
			// repeated calls do not restart the music.
			if (m_cursoundID == _id&&m_singlesound!=null){

				// 同一曲目未在播放时重新创建并循环播放
				if (m_singlesound.getState() != Player.STARTED) {
					m_singlesound.stop();
					m_singlesound.close();
					createPlayer(_id);
					// A loop count of -1 repeats the track without end.
					m_singlesound.setLoopCount(-1);
					m_singlesound.start();
					m_cursoundID = _id;
				}
                }
                else
                {
					if (m_singlesound != null) {
						m_singlesound.stop();
						m_singlesound.close();
					}
					createPlayer(_id);
					m_singlesound.setLoopCount(-1);
					m_singlesound.start();
					m_cursoundID = _id;
			}
		}catch(Exception e) {
			e.printStackTrace();
        }
	}

	public void stopSound() {
		try {
			if (m_singlesound == null)
				return;
			m_singlesound.stop();
			m_singlesound.close();
			// Clearing the field makes the next playSound build a new player instead of reusing
			// the closed one.
			m_singlesound = null;
			// m_cursoundID is left unchanged, so a later playSound with the same id takes the else
			// branch because the player is null.
			Utility.doGc();
		}catch (MediaException ex){
			ex.printStackTrace();
		}
	}

    }
