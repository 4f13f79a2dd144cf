/*
 * Fills the static card in Const and the flykiller table through FlyKillerDB, then opens
 * ResultActivity and HistoryActivity to check what they show and store. The result screen writes
 * one row per round with date, time and total. The history screen reads the rows back, lowest
 * score first, and caps the list at 31. setUp gives each test its own database by clearing
 * FlyKillerDB's static instance before getInstance.
 */
package identity.android.PuttingGolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.cyberagent.applipromotion.AppliPromotionWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The result card, the saved rounds and the history list, on the game's landscape display. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ScoreTest {
	private FlyKillerDB db;

	@Before
	public void setUp() throws Exception {
		TestApp.agreeToTerms();
		TestApp.resetDatabase();
		db = FlyKillerDB.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void resultShowsTheCardAndSavesTheRound() {
		// The card is static in Const and keeps entries from other tests, so it is emptied first.
		Const.eraseScoreCard();
		// Total 0 + 1 - 1 + 2 + 0 + 0 + 3 + 1 + 0 = 6, which shows on the TOTAL button (id -3) and
		// is stored as countA.
		int[] scores = {0, 1, -1, 2, 0, 0, 3, 1, 0};
		for (int score : scores) {
			Const.addScore(score);
		}
		ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class).setup();
		ResultActivity result = controller.get();
		// Hole i's score button has id 10 + i, so hole 1 is 10 and hole 9 is 18.
		for (int i = 0; i < 9; i++) {
			assertEquals(String.valueOf(scores[i]), ((Button) result.findViewById(10 + i)).getText().toString());
		}
		assertEquals("6", ((Button) result.findViewById(-3)).getText().toString());
		// hole 9 and TOTAL, heading and score, lie inside the window
		shadowOf(Looper.getMainLooper()).idle();
		// assertInWindow reads sizes and window positions, which exist only after the idle above
		// lets layout run.
		for (int id : new int[] {8, -4, 18, -3}) {
			TestApp.assertInWindow(result.findViewById(id));
		}

		// turning the device recreates the screen; the round stays saved once
		result = controller.recreate().get();
		// There is one row after both create and recreate: the date in CalendarUtil's yyyy/MM/dd
		// form, the time as HH:mm, and countA as the total 6.
		Cursor row = db.SQLrawQuery("SELECT date,time,countA FROM flykiller");
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()), row.getString(0));
		assertTrue(row.getString(1).matches("\\d\\d:\\d\\d"));
		assertEquals(6, row.getInt(2));
		row.close();

		result.findViewById(R.id.btnApp).performClick();
		assertEquals(AppliPromotionWallActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		result.findViewById(R.id.btnClose).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void historyListsUpTo31RoundsLowestFirst() {
		// With the table empty, the list has no rows.
		assertEquals(0, openHistory().LvName.getCount());

		save(12, "2026/12/01", "10:00");
		save(3, "2026/12/02", "11:30");
		save(-4, "2026/12/03", "12:45");
		for (int i = 0; i < 30; i++) {
			// That makes 33 rows: the list keeps the 31 lowest, so -4, 3 and 12 lead and 28 of the
			// thirty 40s follow.
			save(40, "2026/12/04", "09:00");
		}
		HistoryActivity history = openHistory();
		assertEquals(31, history.ALName.size());
		assertEquals("1   SCORE: -4   2026/12/03   12:45", history.ALName.get(0));
		// The score is padded to two characters, so 3 shows as " 3" and lines up with -4 and 12.
		assertEquals("2   SCORE:  3   2026/12/02   11:30", history.ALName.get(1));
		assertEquals("3   SCORE: 12   2026/12/01   10:00", history.ALName.get(2));
		assertEquals(31, history.LvName.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Only rows laid out on screen are children, so this checks that the visible ones fit the
		// window, not all 31.
		assertTrue(history.LvName.getChildCount() > 0);
		for (int i = 0; i < history.LvName.getChildCount(); i++) {
			TestApp.assertInWindow(history.LvName.getChildAt(i));
		}
		for (int id : new int[] {R.id.btnBack, R.id.btnAllClear, R.id.btnApp}) {
			TestApp.assertInWindow(history.findViewById(id));
		}

		history.findViewById(R.id.btnBack).performClick();
		assertTrue(history.isFinishing());
	}

	@Test
	public void clearAllAsksFirst() {
		save(5, "2026/12/01", "10:00");
		HistoryActivity history = openHistory();
		ListView list = history.LvName;

		history.findViewById(R.id.btnAllClear).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete all saved scores?", shadowOf(ask).getTitle().toString());
		// No deletes nothing, from either the list or the table.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		assertEquals(1, count());

		history.findViewById(R.id.btnAllClear).performClick();
		// Yes empties both the list and the flykiller table.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		assertEquals(0, count());
	}

	@Test
	public void badSqlIsReportedNotThrown() {
		// Failing SQL comes back as IntRetErr from SQLExecuter and as null from SQLrawQuery
		// instead of as an exception; a valid DELETE afterwards still returns IntRetOk.
		assertEquals(Const.IntRetErr, db.SQLExecuter("DELETE FROM no_such_table"));
		assertNull(db.SQLrawQuery("SELECT nothing FROM no_such_table"));
		assertEquals(Const.IntRetOk, db.SQLExecuter("DELETE FROM flykiller"));
	}

	private HistoryActivity openHistory() {
		return Robolectric.buildActivity(HistoryActivity.class).setup().get();
	}

	private void save(int score, String date, String time) {
		ContentValues values = new ContentValues();
		values.put("date", date);
		values.put("time", time);
		values.put("countA", score);
		db.insert(values, FlyKillerDB.DATABASE_TABLE);
	}

	/**
	 * Callers get only the count; the cursor is closed here.
	 */
	private int count() {
		Cursor c = db.SQLrawQuery("SELECT count(*) FROM flykiller");
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
}
