/*
 * Drives the find screen through EarbudsLink. Each test brings earbuds into reach, sets the
 * phone's GPS fix, adds the earbuds through the scan screen and opens DeviceFindActivity, either
 * from the home device page or from the find icon on the list row. The map marker keeps the place
 * where the phone was when the earbuds connected, while the distance text follows later fixes. The
 * ring switch is checked against the earbuds' link state, the shared MediaPlayerHolder player and
 * the music stream volume. tearDown hands the last earbuds to EarbudsLink.reset so the screens and
 * singletons are cleared before the next test.
 */
package com.selviro.melody.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.baidu.mapapi.map.Marker;
import com.selviro.melody.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.databinding.DeviceFindBinding;
import app.device.MediaPlayerHolder;
import standin.StandInEarbuds;

/** Find my earbuds: where they were when they connected, how far the phone is, and ringing them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFindActivityTest {
    /**
     * Each test sets this before anything else; reset() accepts null, so tearDown still runs if a
     * test fails before assigning it.
     */
    private StandInEarbuds earbuds;

    /**
     * Every data source is reported with a 1000 ms length and zero preparation delay.
     */
    @Before
    public void setUp() {
        // The phone can play the ring sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Closes every screen started through EarbudsLink, switches these earbuds off and clears
        // the device registry and database, so the next test begins with no known earbuds.
        EarbudsLink.reset(earbuds);
    }

    /**
     * Opens the find screen the second way, from the find icon on the first home-list row, and
     * checks that the started intent targets DeviceFindActivity; starting it through
     * EarbudsLink.start keeps it in the list that reset() closes.
     */
    private static DeviceFindActivity openFromListRow(HomeActivity home) {
        EarbudsLink.tapRow(home, R.id.iv_find);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DeviceFindActivity.class.getName(), intent.getComponent().getClassName());
        DeviceFindActivity find = EarbudsLink.start(DeviceFindActivity.class, intent);
        EarbudsLink.idle();
        return find;
    }

    @Test
    public void findScreenShowsWhereTheEarbudsConnectedHowFarTheyAreAndRingsThem() {
        earbuds = EarbudsLink.inReach(0xF003);
        // The fix is set before the earbuds are added, so the place recorded at connection is
        // 31.2304, 121.4737.
        EarbudsLink.phoneAt(31.2304, 121.4737);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);

        DeviceFindActivity find = EarbudsLink.open(home, page -> page.binding.findDevice2, DeviceFindActivity.class);
        DeviceFindBinding screen = find.binding;
        // The first marker is the place recorded when the earbuds connected.
        Marker marker = screen.bmapView.getMap().getMarkers().get(0);
        assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
        assertEquals(121.4737, marker.getPosition().longitude, 1e-9);
        // Phone and marker are at the same spot, so the distance reads 0m.
        assertEquals("0m", screen.tvDistance.getText().toString());
        // Moving the phone 0.01 degree of latitude north, at about 111.2 km per degree, gives
        // about 1.112 km, shown as 1.11km; the marker stays where it was.
        EarbudsLink.phoneAt(31.2404, 121.4737);
        EarbudsLink.idle();
        assertEquals("1.11km", screen.tvDistance.getText().toString());

        // The ring plays at full volume while it holds the audio focus; off gives both back.
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Volume 4 is below the maximum, so both raising it while ringing and giving it back
        // afterwards show in the asserts.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        screen.swNearFind.performClick();
        // The player lives in the MediaPlayerHolder singleton, not in the screen.
        MediaPlayer player = MediaPlayerHolder.instance.mediaPlayer;
        assertEquals(R.raw.opening, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        screen.swNearFind.performClick();
        // Switching off takes the player out of the STARTED state and puts the stream back at 4.
        assertFalse(shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The app keeps the audio service it asked for the focus (the first test's, in one JVM).
        AudioManager focus = MediaPlayerHolder.instance.focusAudioManager;
        // The request given back on off is the same object that was asked for on.
        assertSame(shadowOf(focus).getLastAudioFocusRequest().audioFocusRequest, shadowOf(focus).getLastAbandonedAudioFocusRequest());
        find.onBackPressed();

        // Back on the list, the row's find icon.
        home.onBackPressed();
        EarbudsLink.idle();
        // The list path must show the same place as the first, so the place outlives the first
        // find screen.
        screen = (DeviceFindBinding) openFromListRow(home).binding;
        marker = screen.bmapView.getMap().getMarkers().get(0);
        assertEquals(31.2304, marker.getPosition().latitude, 1e-9);
        assertEquals(121.4737, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void earbudsOffTheRingSwitchSaysTheyAreNotConnected() {
        earbuds = EarbudsLink.inReach(0xF003);
        EarbudsLink.phoneAt(31.2304, 121.4737);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        // The earbuds are switched off after being added, so the find screen opens on known but
        // unlinked earbuds.
        earbuds.powerOff();
        EarbudsLink.idle();
        DeviceFindActivity find = openFromListRow(home);
        DeviceFindBinding screen = find.binding;

        screen.swNearFind.performClick();

        // The switch springs back unchecked and the not-connected toast shows.
        assertFalse(screen.swNearFind.isChecked());
        assertEquals(find.getString(R.string.device_not_connected2), ShadowToast.getTextOfLatestToast());
        MediaPlayer player = MediaPlayerHolder.instance.mediaPlayer;
        // The player is shared across tests in one JVM, so it may be null or an earlier test's
        // stopped player; either way nothing rings.
        assertTrue(player == null || !player.isPlaying());
    }

    @Test
    public void earbudsOffAndOnAgainTheRingSwitchRingsThem() {
        earbuds = EarbudsLink.inReach(1);
        EarbudsLink.phoneAt(31.2304, 121.4737);
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        DeviceFindActivity find = EarbudsLink.open(home, page -> page.binding.findDevice2, DeviceFindActivity.class);
        DeviceFindBinding screen = find.binding;
        earbuds.powerOff();
        EarbudsLink.idle();
        // Switched on again, the phone takes them back as its headset.
        earbuds.powerOn();
        Intent headset = new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        headset.putExtra("android.bluetooth.device.extra.DEVICE", earbuds.bondedDevice());
        // Previous state 1 and state 2 are the platform's connecting and connected profile states.
        headset.putExtra("android.bluetooth.profile.extra.PREVIOUS_STATE", 1);
        headset.putExtra("android.bluetooth.profile.extra.STATE", 2);
        find.sendBroadcast(headset);
        EarbudsLink.idle();
        // Clears the toasts raised by the reconnect so the check below sees only what the tap
        // shows.
        ShadowToast.reset();

        screen.swNearFind.performClick();

        assertTrue(screen.swNearFind.isChecked());
        assertTrue(MediaPlayerHolder.instance.mediaPlayer.isPlaying());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Switching off again stops the ring before tearDown.
        screen.swNearFind.performClick();
    }

    @Test
    public void earbudsNeverPlacedAndOffTheScreenOpens() {
        // No location fix while they were connected: they have no place yet.
        earbuds = EarbudsLink.inReach(0xF003);
        // With no phoneAt call there is no location fix, so the map shows no marker.
        HomeActivity home = EarbudsLink.addThroughScan(earbuds);
        earbuds.powerOff();
        EarbudsLink.idle();
        DeviceFindActivity find = openFromListRow(home);
        DeviceFindBinding screen = find.binding;

        assertEquals(0, screen.bmapView.getMap().getMarkers().size());
        screen.swNearFind.performClick();
        assertEquals(find.getString(R.string.device_not_connected2), ShadowToast.getTextOfLatestToast());
    }
}
