/*
 * Plays one background track at low volume through MediaPlayer for components that bind to this
 * service. A client casts the binder to MusicBinder, calls getService and then playBGMSound, and
 * the track stops when the service is unbound or destroyed.
 */
package belmevik.image.quiz.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import belmevik.image.quiz.utils.Logger;

public class BackGroundMusicService extends Service {

    private final IBinder mBinder = new MusicBinder();
    private String TAG = BackGroundMusicService.class.getSimpleName();
    MediaPlayer mediaPlayer;

    public class MusicBinder extends Binder {
        public BackGroundMusicService getService() {
            return BackGroundMusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls this once all clients have unbound, so playback ends with them.
        stopSounds();
        return super.onUnbind(intent);
    }

    public void playBGMSound(boolean loop) {
        this.playSound(MediaControllerService.Sounds.BG_MUSIC.soundFileName, loop);
    }

    private void playSound(String soundName, boolean loop) {
        stopSounds();
        try {
            Logger.e(TAG,"music file"+soundName);
            // The android.resource URI finds a raw resource by file name inside this app's
            // package.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + soundName);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            // Both channels play at 0.09 on MediaPlayer's 0 to 1 volume scale.
            mediaPlayer.setVolume(0.09f, 0.09f);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(loop);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The released player stays referenced, so a second call runs stop on a released player, which
     * throws; the empty catch absorbs that, and onUnbind followed by onDestroy does not crash.
     */
    public void stopSounds() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSounds();
    }
}
