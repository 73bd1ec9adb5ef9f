/*
 * Checks that a location request for the linked earbuds stamps their device record with one
 * successful fix only. A fix of a server-error type is ignored, the next real phone position is
 * written to the record and saved, and positions after that leave the record alone.
 */
package app.device;

import static org.junit.Assert.assertEquals;

import com.baidu.location.BDLocation;
import com.selviro.melody.ui.EarbudsLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.settings.DeviceListFragmentTest;
import app.keymap.mapping.DeviceRecord;
import standin.StandInEarbuds;

/** The earbuds' last-seen place: only a good fix stamps it, once per request, and it is saved. */
@RunWith(RobolectricTestRunner.class)
public class LocationStampTest {
    private StandInEarbuds earbuds;

    @After
    public void tearDown() {
        EarbudsLink.reset(earbuds);
    }

    @Test
    public void aFailedFixIsSkippedTheNextOneIsStampedAndSavedAndLaterOnesAreNot() throws Exception {
        // The scan stamps the first phone position, 48.8584/2.2945, on the record; 48.8606/2.3376
        // is the position the request should take.
        earbuds = EarbudsLink.inReach(0xF003);
        EarbudsLink.phoneAt(48.8584, 2.2945);
        EarbudsLink.addThroughScan(earbuds);
        DeviceRecord record = DeviceRegistry.findDevice(earbuds.classicAddress);
        EarbudsLink.phoneAt(48.8606, 2.3376);

        // The app asks where the phone is, as on every link change; the location service fails first.
        DeviceRegistry.instance.requestLocation(earbuds.classicAddress);
        BDLocation failed = new BDLocation();
        failed.setLocType(BDLocation.TypeServerError);
        failed.setLatitude(1);
        // The failed fix carries latitude 1, so a record still at 48.8584 shows its coordinates
        // were not taken.
        LocationHolder.instance.onReceiveLocation(failed);
        assertEquals("48.8584", record.latitude);
        EarbudsLink.idle();
        assertEquals("48.8606", record.latitude);
        assertEquals("2.3376", record.longitude);
        // Saving runs off the test thread, so this polls up to 50 × 20 ms for the stored row's
        // serial field to read the new latitude, then checks its firmware field against the
        // longitude.
        for (int i = 0; i < 50 && !"48.8606".equals(DeviceListFragmentTest.stored().get(0).serial); i++) Thread.sleep(20);
        assertEquals("2.3376", DeviceListFragmentTest.stored().get(0).firmware);

        // The request was already answered, so this later position must not replace 48.8606.
        EarbudsLink.phoneAt(48.8530, 2.3499);
        EarbudsLink.idle();
        assertEquals("48.8606", record.latitude);
    }
}
