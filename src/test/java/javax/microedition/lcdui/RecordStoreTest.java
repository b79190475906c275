package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import com.tordedex.tank.game.GameRunner;

import common.Globe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameRunner.class)
public class RecordStoreTest {
	@Test
	public void nextRecordIdFollowsTheRecords() {
		Globe.context = RuntimeEnvironment.getApplication();
		RecordStore store = RecordStore.openRecordStore("next", true);
		assertEquals(1, store.getNextRecordID());
		store.addRecord(new byte[] { 1 }, 0, 1, 1);
		assertEquals(2, store.getNextRecordID());
	}
}
