/*
 * Tests the measuring screen against a LaserMeterStandIn device, and the backup and restore list
 * screens. The meter is switched on under a name and connected once the animation view is tapped.
 * Readings pushed with measure appear on screen, are recorded under a typed name, and on the next
 * opening come back newest first. measured turns the meter's not-connected exception into false so
 * that waitFor can poll until the app connects.
 */
package air.com.csj.homedraw.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import air.com.csj.homedraw.AppTest;
import air.com.csj.homedraw.R;
import air.com.csj.homedraw.activity.JiaHouseBackupListActivity;
import air.com.csj.homedraw.activity.JiaMeasureActivity;
import air.com.csj.homedraw.activity.JiaRestoreListActivity;

import android.Manifest;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.meter.LaserMeterStandIn;

/** The laser meter's readings, the backup and restore lists. */
public class MeasureJobTest extends AppTest {

    /**
     * Returns whether the meter accepted the reading; IllegalStateException means it isn't
     * connected yet.
     */
    static boolean measured(LaserMeterStandIn meter, int mm) {
        try {
            meter.measure(mm);
            return true;
        } catch (IllegalStateException notYetConnected) {
            return false;
        }
    }

    @Test
    public void laserMeterReadingsNamedSavedAndListedNewestFirst() throws Exception {
        signIn("13910000031");
        // Bluetooth and location permissions are granted before the screen starts, so it can scan
        // and connect.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LaserMeterStandIn meter = LaserMeterStandIn.switchOn("JMM3-0031");
        JiaMeasureActivity act = start(JiaMeasureActivity.class);
        act.findViewById(R.id.tv_record).performClick();
       // no reading yet
        idle();
        assertEquals("请连接设备测量距离", lastToast());
        act.findViewById(R.id.iv_animation).performClick();
        TextView number = act.findViewById(R.id.tv_number);
        // Retries the 2350 mm reading until the meter accepts it, that is, until the app has
        // connected.
        assertTrue(waitFor(() -> measured(meter, 2350)));   // once the app has connected
        assertTrue(waitFor(() -> number.getText().length() > 0));
        // The reading is shown as the bare millimetre number.
        assertEquals("2350", number.getText().toString());
        ((EditText) act.findViewById(R.id.tv_name)).setText("客厅宽");
        act.findViewById(R.id.tv_record).performClick();
        idle();
        assertEquals("记录成功", lastToast());
        // Once connected, readings are pushed directly without retrying.
        meter.measure(1800);
        assertTrue(waitFor(() -> "1800".equals(number.getText().toString())));
        ((EditText) act.findViewById(R.id.tv_name)).setText("卧室长");
        act.findViewById(R.id.tv_record).performClick();
        idle();
        // Finishing the screen and switching the meter off means the next opening can show only
        // stored readings.
        act.finish();
        meter.switchOff();
        // opened again, the readings come from the local database, newest first
        JiaMeasureActivity again = start(JiaMeasureActivity.class);
        ListView list = again.findViewById(R.id.listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
        // The first two rows are built directly from the adapter, so no layout is needed.
        String rows = screenText(list.getAdapter().getView(0, null, list)) + screenText(list.getAdapter().getView(1, null, list));
        // The later name must come before the earlier one and carry its 1800 reading.
        assertTrue(rows, rows.indexOf("卧室长") >= 0 && rows.indexOf("卧室长") < rows.indexOf("客厅宽") && rows.contains("1800"));
    }

    @Test
    public void backupAndRestoreListsShowAsTheCodeSetsOut() throws Exception {
        signIn("13910000032");
        JiaHouseBackupListActivity backups = start(JiaHouseBackupListActivity.class);
        // The title comes from the jia_backuplist string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.jia_backuplist), text(backups, R.id.mjsdk_head_title));
        assertEquals(null, ((ListView) backups.findViewById(R.id.house_backup_list)).getAdapter());   // its source is blank
        JiaRestoreListActivity restore = start(JiaRestoreListActivity.class);
        assertEquals("恢复数据", text(restore, R.id.mjsdk_head_title));
        // The restore list shows ten rows, none of them set up by this test.
        assertEquals(10, ((ListView) restore.findViewById(R.id.listview)).getAdapter().getCount());
    }
}
