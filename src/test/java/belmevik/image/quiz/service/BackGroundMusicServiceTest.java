/*
 * Checks, through Robolectric's ShadowMediaPlayer, that the music service started through its
 * binder plays the quiz track in a loop at low volume, and that unbinding ends the player.
 */
package belmevik.image.quiz.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class BackGroundMusicServiceTest {

    /** Bound during play, the service loops the quiz track quietly; the game's unbinding stops it. */
    @Test
    public void quizTrackLoopsQuietlyUntilUnbound() {
        // Gives every data source a 1000 ms duration and zero preparation delay, so the shadow
        // player can be prepared and started without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        BackGroundMusicService music = Robolectric.buildService(BackGroundMusicService.class).create().get();
        ((BackGroundMusicService.MusicBinder) music.onBind(new Intent())).getService().playBGMSound(true);
        ShadowMediaPlayer player = shadowOf(music.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(music.mediaPlayer.isLooping());
        assertEquals(0.09f, player.getLeftVolume(), 0.001);
        assertTrue(player.getSourceUri().toString().endsWith("/raw/quiz_bgm"));
        music.onUnbind(new Intent());
        // END is the state a released player reaches, so unbinding must release the player, not
        // only pause or stop it.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}
