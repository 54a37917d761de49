/*
 * Keeps one MIDI player at a time: prepare replaces it with a looping player for a numbered
 * resource, and play starts it only once setEnabled(true) has been called.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 音乐播放：0 菜单音乐，1 进入游戏时的音效
 */
public final class MusicPlayer {
	private Player player;
	private boolean enabled = false;

	public final void setEnabled(boolean enabled){
		this.enabled = enabled;
	}

	//关闭旧的播放器，为第 track 首准备循环播放
	public final void prepare(int track){
		try {
			if(player != null){
				player.close();
			}
			player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + track + ".mid"), "audio/midi");
			// A loop count of -1 repeats until stop is called.
			player.setLoopCount(-1);
			player.realize();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("/sound/" + track + ".mid错误");
		}
	}

	public final void play(){
		try {
			// When disabled, the prepared player stays unstarted, so play() after enabling can
			// still start it.
			if(enabled && player != null){
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void play(int track){
		prepare(track);
		play();
	}

	public final void stop(){
		try {
			if(player != null){
				player.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
