/*
 * Plays GameActivity's holes with touch events and frame draws, and reads the ball, the stroke
 * count and the cup from private fields through TestApp.get. Each hole.draw(canvas) call is one
 * frame of ball motion: the tests drag to putt, draw frames to roll, and tap to reset or move on.
 * place measures positions from the course's top-left at GameActivity.backGround. playTo sinks the
 * earlier holes without putting, so later tests can start on hole 2, hole 5 or past hole 9.
 */
package identity.android.PuttingGolf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A round through GameActivity on a landscape display wider than the 440 dp course. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {
	/**
	 * Sized like the 800 x 480 display; the tests only draw into it to advance frames.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
	private GameActivity game;

	@Before
	public void setUp() throws Exception {
		// The stored agreement keeps the base screen from starting the terms screen first, and the
		// reset gives this test's application its own database.
		TestApp.agreeToTerms();
		TestApp.resetDatabase();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void dragPuttsAndCupInRecordsScoreAndShowsNextHole() throws Exception {
		View hole1 = game.myView1;
		Enemy ball = ball(hole1);
		float startX = ball.getPositonX();
		drag(hole1, 300, 300, 400, 300);
		// Putt speed is the drag length over 10, so a 100 px drag to the right gives 10 px a frame
		// before any frame is drawn.
		assertEquals(10f, ball.getVectorX(), 0.001f);
		assertEquals(1, TestApp.get(hole1, "stroke"));
		roll(hole1);
		// 10 px a frame at 0.93 a frame runs 0.93 / 0.07 x 10 px
		assertEquals(startX + 133, ball.getPositonX(), 1);

		// back on the tee with no strokes, then a putt that stops in the cup: 1 on par 2
		tap(hole1, hole1.getWidth() - 10, hole1.getHeight() - 10);
		// From the tee, 230 px right and 4 px down is a putt that comes to rest in hole 1's cup.
		putt(hole1, 230, 4);
		roll(hole1);
		assertTrue((Boolean) TestApp.get(hole1, "boolCupIn"));
		assertEquals(1, TestApp.get(hole1, "stroke"));
		tap(hole1, 400, 240);
		// The tap after cup-in leads to hole 2; idling the main looper for 100 ms lets the posted
		// switch run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The card keeps strokes minus par, so this first entry is -1.
		assertEquals(-1, (int) Const.getIntArrScoreCard().get(0));
		assertEquals(View.INVISIBLE, hole1.getVisibility());
		assertTrue(game.myView2.isAttachedToWindow());
	}

	@Test
	public void wallBouncesTheBall() throws Exception {
		View hole1 = game.myView1;
		Enemy ball = ball(hole1);
		// A putt 100 px to the left sends the ball into the course's left wall; once it stops, its
		// speed must point right and its center must lie more than 21 dp inside the course.
		putt(hole1, -100, 0);
		roll(hole1);
		assertTrue(ball.getVectorX() > 0);
		assertTrue(ball.getPositonImageCenterX() > GameActivity.backGround.getPositonX() + 21);
	}

	@Test
	public void pondCostsTwoStrokesAndPutsTheBallBack() throws Exception {
		View hole2 = playTo(2);
		Enemy ball = ball(hole2);
		place(ball, 370, 50);
		float x = ball.getPositonX(), y = ball.getPositonY();
		// From this spot a 30 px putt to the right ends in the pond: the count is the putt plus 2
		// penalty strokes, and the ball is back where it stood before the putt.
		putt(hole2, 30, 0);
		roll(hole2);
		assertEquals(3, TestApp.get(hole2, "stroke"));
		assertEquals(x, ball.getPositonX(), 0);
		assertEquals(y, ball.getPositonY(), 0);
	}

	@Test
	public void bunkerHalvesTheSpeed() throws Exception {
		View hole2 = playTo(2);
		Enemy ball = ball(hole2);
		place(ball, 190, 35);
		putt(hole2, 20, 0);
		hole2.draw(canvas);
		float before = ball.getVectorX();
		// A 20 px drag gives 2 px a frame, and the first frame applies friction: 2 x 0.93 = 1.86.
		assertEquals(2 * 0.93f, before, 0.001f);
		hole2.draw(canvas);
		// The next frame leaves exactly half the speed, with no 0.93 on top.
		assertEquals(before * 0.5f, ball.getVectorX(), 0.001f);
	}

	@Test
	public void slopePushesAStillBall() throws Exception {
		View hole5 = playTo(5);
		Enemy ball = ball(hole5);
		place(ball, 268, 95);
		// There is no putt: one frame at this spot gives the still ball 0.8 px a frame to the
		// right, and the next frame carries its center past 273 dp.
		hole5.draw(canvas);
		assertEquals(0.8f, ball.getVectorX(), 0.001f);
		hole5.draw(canvas);
		assertTrue(ball.getPositonImageCenterX() > GameActivity.backGround.getPositonX() + 273);
	}

	@Test
	public void retryCornerPutsTheBallBackOnTheTee() throws Exception {
		View hole1 = game.myView1;
		Enemy ball = ball(hole1);
		float teeX = ball.getPositonX(), teeY = ball.getPositonY();
		putt(hole1, 50, 30);
		roll(hole1);
		// A tap within 10 px of the view's bottom-right corner is the retry: the ball returns to
		// the tee position read before the putt, and strokes return to 0.
		tap(hole1, hole1.getWidth() - 10, hole1.getHeight() - 10);
		assertEquals(teeX, ball.getPositonX(), 0);
		assertEquals(teeY, ball.getPositonY(), 0);
		assertEquals(0, TestApp.get(hole1, "stroke"));
	}

	@Test
	public void ninthHoleOpensTheResult() throws Exception {
		// With no putts, each hole scores minus its par, so the -21 total is minus the sum of the
		// nine pars, and hole 9's -3 shows on the button with id 18 (10 + 8).
		playTo(10);
		assertTrue(game.isFinishing());
		Intent result = shadowOf(game).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// The extra tap that playTo sends on the ninth hole starts no second result screen.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(9, Const.getIntArrScoreCard().size());
		assertEquals(-21, Const.totalScore);
		ResultActivity card = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
		assertEquals("-3", ((Button) card.findViewById(18)).getText().toString());
		assertEquals("-21", ((Button) card.findViewById(-3)).getText().toString());
	}

	/** Drops the ball into the cup on each hole before hole n and taps on to the next; a second tap counts nothing. */
	private View playTo(int n) throws Exception {
		for (int i = 1; i < n; i++) {
			View hole = hole(i);
			Enemy ball = ball(hole), cup = (Enemy) TestApp.get(hole, "cup");
			// Setting the ball's top-left to the cup's center less half the ball bitmap puts the
			// two centers together.
			ball.setPositonX(cup.getPositonImageCenterX() - ball.getBitmap().getWidth() / 2);
			ball.setPositonY(cup.getPositonImageCenterY() - ball.getBitmap().getHeight() / 2);
			// One frame lets the view see the ball in the cup before the tap.
			hole.draw(canvas);
			tap(hole, 400, 240);
			tap(hole, 400, 240);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// There is no tenth hole view, so playTo(10) returns null after hole 9.
		return n > 9 ? null : hole(n);
	}

	/** Puts the ball's top-left corner at (x, y) dp on the course. */
	private static void place(Enemy ball, float x, float y) {
		ball.setPositonX(GameActivity.backGround.getPositonX() + x);
		ball.setPositonY(GameActivity.backGround.getPositonY() + y);
	}

	private View hole(int n) throws Exception {
		// The holes are GameActivity's fields myView1 to myView9, read by name through reflection.
		return (View) GameActivity.class.getDeclaredField("myView" + n).get(game);
	}

	private void putt(View hole, int dx, int dy) {
		drag(hole, 300, 200, 300 + dx, 200 + dy);
	}

	private void drag(View hole, int x0, int y0, int x1, int y1) {
		// Only a down and an up event are sent, 10 ms apart; the putt comes from these two points,
		// so no move events are needed.
		hole.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
		hole.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	private void tap(View hole, int x, int y) {
		drag(hole, x, y, x, y);
	}

	/** Draws 200 frames, enough for friction to stop the ball. */
	private void roll(View hole) throws Exception {
		for (int i = 0; i < 200; i++) {
			hole.draw(canvas);
		}
		// Each roll also checks that 200 frames were enough for the ball to stop.
		assertEquals(0, ball(hole).getVectorX(), 0.01f);
	}

	private static Enemy ball(View hole) throws Exception {
		return (Enemy) TestApp.get(hole, "ball");
	}

}
