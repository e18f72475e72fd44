/*
 * A bound service that plays the quiz's sound effects and background music. Callers in the same
 * process bind, get the instance through LocalBinder, and call the play methods. Each play method
 * passes a Sounds constant's raw resource name to playSound. playSound first stops the current
 * MediaPlayer, so only one sound plays at a time and a new sound cuts off the previous one.
 * Playback is stopped when the service is destroyed.
 */
package belmevik.image.quiz.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.TransactionTooLargeException;

import belmevik.image.quiz.utils.Logger;

public class MediaControllerService extends Service {
    /**
     * Returns this service object directly, so binding works only from the same process.
     */
    private final IBinder mBinder = new LocalBinder();
    MediaPlayer mediaPlayer;
    private String TAG = MediaControllerService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void playLifeUsed() throws TransactionTooLargeException {
        playSound(MediaControllerService.Sounds.LIFE_USED.soundFileName, false);
    }

    public void playAnswerClick() throws TransactionTooLargeException {
        playSound(MediaControllerService.Sounds.ANSWER_CLICK.soundFileName, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSounds();
    }

    public void playTimeTicSound() {
        playSound(MediaControllerService.Sounds.TIC_TIC.soundFileName, false);
    }

    public void playTimeUpSound() {

        playSound(MediaControllerService.Sounds.ON_TIME_UP.soundFileName, false);
    }

    public void playCorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.CORRECT_ANSWER.soundFileName, false);
    }

    public void playIncorrectAnswerSound() {
        playSound(MediaControllerService.Sounds.WRONG_ANSWER.soundFileName, false);
    }

    /**
     * Background music is the only sound played with looping on; the other sounds play once.
     */
    public void playBGMSound(boolean b) {
        playSound(MediaControllerService.Sounds.BG_MUSIC.soundFileName, true);
    }


    /**
     * After release, the field still refers to the released player. A later call, such as
     * onDestroy after a sound, makes stop throw IllegalStateException, and the empty catch absorbs
     * it.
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

    private void playSound(String fileName, boolean looping) {
        stopSounds();

        try {
            Logger.e(TAG, "music file" + fileName);

            // Resolves the file by name in res/raw of this package; the names in Sounds have no
            // file extension.
            Uri mediaPath = Uri.parse("android.resource://" + getPackageName() + "/raw/" + fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(this, mediaPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous and runs on the caller's thread, which is acceptable for
            // small bundled resources.
            mediaPlayer.prepare();
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Each constant carries the raw resource name that playSound turns into a URI.
     */
    public enum Sounds {
        BG_MUSIC("quiz_bgm"),
        ANSWER_CLICK("tap"),
        ON_TIME_UP("timeout"),
        TIC_TIC("tictic"),
        CORRECT_ANSWER("correct"),
        WRONG_ANSWER("wrong"),
        LIFE_USED("life_used"),
        ELIMINATED("eliminated");
        public final String soundFileName;

        Sounds(String soundFileName) {
            this.soundFileName = soundFileName;
        }
    }


    public class LocalBinder extends Binder {
        public MediaControllerService getService() {
            return MediaControllerService.this;
        }
    }


}
