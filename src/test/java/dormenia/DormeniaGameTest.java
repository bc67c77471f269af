/*
 * Drives the game through its timer and key listener, as the real game does, and checks moving,
 * rotating, pausing, dropping, row clearing, scoring, speed-up, game over, two-player garbage
 * rows, panel painting and which bricks are two-phase. Each test gets fresh fields built in
 * dependency order: the model, then the view, the panel, the timer over model, panel and view, and
 * finally the listener over model and timer. The key helpers hand real KeyEvents, with the panel
 * as source, straight to the listener. The board helpers move the falling brick and write cells
 * directly through getBoard(), which is indexed [x][y].
 */
package dormenia;

import static org.junit.Assert.*;

import dormenia.boardhelpers.DormeniaTwoPhaseBrick;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Joins model, view, panel, timer and key listener as Main does, without opening a window.
 */
public class DormeniaGameTest {

	/**
	 * A 10-wide, 18-high board with a starting delay of 500; later asserts show the brick spawning
	 * at x 3, y 0.
	 */
	private DormeniaBoardModel model = new DormeniaBoardModel(10, 18, 500);
	private DormeniaBoardView view = new DormeniaBoardView(model, 33);
	private DormeniaJPanel panel = new DormeniaJPanel(view, new Dimension(496, 601));
	private BlockSendingTimer simulator = new BlockSendingTimer(model, panel, view);
	private DormeniaKeyboardListener controller = new DormeniaKeyboardListener(model, simulator);

	private void press(int keyCode){
		controller.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private void release(int keyCode){
		controller.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Returns the last row of the brick's grid that holds a cell, or 0 if the grid holds none;
	 * rows are the first index of getCloss().
	 */
	private static int lowestRow(DormeniaBrick brick){
		int low = 0;
		for(int row=0; row<brick.getCloss().length; row++){
			for(DormeniaCloss closs : brick.getCloss()[row]){
				if(closs != null) low = row;
			}
		}
		return low;
	}

	/**
	 * Empties the board, moves the falling brick onto the bottom row without landing it and fills
	 * the lowest rows around it, so that its landing completes them.
	 */
	private static void fillAroundBrickAtBottom(DormeniaBoardModel m, int rows){
		// Clears every column, so only the rows filled below decide which rows complete.
		for(DormeniaCloss[] column : m.getBoard()) Arrays.fill(column, null);
		DormeniaCloss[][] brick = m.getCurrentBrick().getCloss();
		int low = lowestRow(m.getCurrentBrick());
		while(m.getCurrentY() + low < m.getHeight()-1) m.moveY(1);
		for(int y=m.getHeight()-rows; y<m.getHeight(); y++){
			for(int x=0; x<m.getWidth(); x++){
				// The board is indexed [x][y] but the brick grid is [row][col], so row comes from
				// y and col from x, both relative to the brick's position.
				int row = y-m.getCurrentY(), col = x-m.getCurrentX();
				// col is checked before the grid is read, so cells beside the grid are filled
				// without indexing it; only cells the brick will occupy stay empty.
				if(col<0 || col>=brick.length || brick[row][col] == null) m.getBoard()[x][y] = new DormeniaCloss();
			}
		}
	}

	@Test
	public void timerMovesBrickDownOneRowPerTickWithTheModelsDelay(){
		// The timer starts with the model's delay of 500; after setDt(300), a single tick both
		// moves the brick down and picks up 300.
		assertEquals(500, simulator.getDt());
		model.setDt(300);
		simulator.actionPerformed(null);
		assertEquals(1, model.getCurrentY());
		assertEquals(300, simulator.getDt());
		simulator.actionPerformed(null);
		assertEquals(2, model.getCurrentY());
	}

	@Test
	public void keysSteerRotateAndStopAtTheWall(){
		DormeniaBrick falling = model.getCurrentBrick();
		DormeniaCloss[][] before = falling.getCloss();
		press(KeyEvent.VK_UP);
		// Rotation replaces the brick object rather than changing it in place.
		assertNotSame(falling, model.getCurrentBrick());
		DormeniaCloss[][] rotated = model.getCurrentBrick().getCloss();
		for(int row=0; row<before.length; row++){
			for(int col=0; col<before.length; col++){
				// New cell (row, col) must match old cell (n-1-col, row); in a 4x4 grid, new (0,0)
				// comes from old (3,0).
				assertEquals(before[before.length-1-col][row] != null, rotated[row][col] != null);
			}
		}
		press(KeyEvent.VK_RIGHT);
		release(KeyEvent.VK_RIGHT);
		// One step right from spawn column 3.
		assertEquals(4, model.getCurrentX());
		// Twelve presses are more than the board's width needs, so the extra presses check that
		// the brick stops at the wall.
		for(int n=0; n<12; n++){
			press(KeyEvent.VK_LEFT);
			release(KeyEvent.VK_LEFT);
		}
		boolean touchesLeftWall = false;
		// x can be negative when the grid's left columns are empty; grid column -x lies on board
		// column 0, and some cell must be there.
		for(DormeniaCloss[] row : rotated) touchesLeftWall |= row[-model.getCurrentX()] != null;
		assertTrue(touchesLeftWall);

		press(KeyEvent.VK_DOWN);
		for(int n=0; n<6; n++) model.extramove();
		// Only two of the six calls need to have moved the brick while down is held.
		assertTrue(model.getCurrentY() >= 2);
		release(KeyEvent.VK_DOWN);
		int y = model.getCurrentY();
		for(int n=0; n<10; n++) model.extramove();
		assertEquals(y, model.getCurrentY());
	}

	@Test
	public void endDropsBrickToTheGroundAndTakesTheNext(){
		DormeniaBrick next = model.getNextBrick();
		press(KeyEvent.VK_END);
		int filled = 0;
		// Row 17 is the bottom row, so landing must leave cells there.
		for(int x=0; x<10; x++) if(model.getBoard()[x][17] != null) filled++;
		assertTrue(filled > 0);
		// The preview brick becomes the falling one and starts again at the top.
		assertSame(next, model.getCurrentBrick());
		assertEquals(0, model.getCurrentY());
		assertFalse(model.isGameOver());
	}

	@Test
	public void pPausesAndResumes(){
		press(KeyEvent.VK_P);
		assertTrue(model.isPaused());
		DormeniaBrick falling = model.getCurrentBrick();
		press(KeyEvent.VK_LEFT);
		release(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_END);
		simulator.run();
		// While paused, the moves, the drop and the timer run must all leave the brick at x 3, y
		// 0.
		assertEquals(3, model.getCurrentX());
		assertEquals(0, model.getCurrentY());
		assertSame(falling, model.getCurrentBrick());
		press(KeyEvent.VK_P);
		assertFalse(model.isPaused());
		// After resuming, a press alone moves the brick, without a release.
		press(KeyEvent.VK_LEFT);
		assertEquals(2, model.getCurrentX());
	}

	@Test
	public void landingRemovesFullRowsScoresAndCountsThem(){
		// Two full rows plus a stray cell at (9,5): clearing them scores 250 and shifts the stray
		// cell down two rows to (9,7).
		fillAroundBrickAtBottom(model, 2);
		model.getBoard()[9][5] = new DormeniaCloss();
		simulator.run();
		assertEquals(250, model.getScore());
		assertEquals(2, model.getNrOfEliminatedRows());
		assertNotNull(model.getBoard()[9][7]);
		assertNull(model.getBoard()[9][5]);
		assertFalse(model.isGameOver());

		// A single row adds 100 (250 + 100 = 350) and raises the row count to 3.
		fillAroundBrickAtBottom(model, 1);
		model.moveY(1);
		assertEquals(350, model.getScore());
		assertEquals(3, model.getNrOfEliminatedRows());
	}

	private void landClearingTwoRows(int landings){
		for(int n=0; n<landings; n++){
			fillAroundBrickAtBottom(model, 2);
			model.moveY(1);
		}
	}

	@Test
	public void speedRisesWithLevelPastEachThousandPointsDownTo110(){
		// Each landing clears two rows for 250, so four landings reach exactly 1000 with no level
		// yet. The fifth passes 1000, which gives level 1 and cuts the delay by 25 to 475.
		landClearingTwoRows(4);
		assertEquals(1000, model.getScore());
		assertEquals(500, model.getDt());
		assertEquals(0, model.getLevel());
		landClearingTwoRows(1);
		assertEquals(475, model.getDt());
		assertEquals(1, model.getLevel());
		// 1500 has not passed the next thousand, so level and delay stay unchanged.
		landClearingTwoRows(1);
		assertEquals(475, model.getDt());
		assertEquals(1, model.getLevel());

		// From 112, three landings reach 2250 and pass 2000, giving level 2; the delay stops at
		// 110 instead of dropping to 87.
		model.setDt(112);
		landClearingTwoRows(3);
		assertEquals(2250, model.getScore());
		assertEquals(110, model.getDt());
		assertEquals(2, model.getLevel());
	}

	@Test
	public void brickLandingWhereItSpawnedEndsTheGame(){
		// Fills the row under the spawned brick's lowest cell, so one step down lands it at spawn
		// height.
		int below = lowestRow(model.getCurrentBrick()) + 1;
		for(int x=0; x<10; x++) model.getBoard()[x][below] = new DormeniaCloss();
		model.moveY(1);
		assertTrue(model.isGameOver());
	}

	@Test
	public void twoPlayersSendGarbageRowsAndFollowTheFasterLiveOpponent(){
		Dormenia2pModel model1 = new Dormenia2pModel(10, 18, 500);
		Dormenia2pModel model2 = new Dormenia2pModel(10, 18, 500);
		model1.addOpponent(model2);
		model2.addOpponent(model1);

		fillAroundBrickAtBottom(model1, 2);
		model1.moveY(1);
		// A first two-row clear sends nothing to the opponent's bottom row.
		assertEquals(250, model1.getScore());
		for(int x=0; x<10; x++) assertNull(model2.getBoard()[x][17]);

		// The second two-row clear does: the opponent's row 17 gets a row with at least one gap,
		// while row 16 stays empty.
		fillAroundBrickAtBottom(model1, 2);
		model2.setDt(300);
		model1.moveY(1);
		int garbage = 0;
		for(int x=0; x<10; x++){
			assertNull(model2.getBoard()[x][16]);
			if(model2.getBoard()[x][17] != null) garbage++;
		}
		assertTrue(garbage < 10);
		// model1 takes on the faster delay, 300, of its live opponent.
		assertEquals(300, model1.getDt());

		model2.reachGround(); // lands at spawn: game over
		assertTrue(model2.isGameOver());
		// The faster delay of a lost opponent, 200, is ignored, so model1 keeps 300.
		model2.setDt(200);
		fillAroundBrickAtBottom(model1, 1);
		model1.moveY(1);
		assertEquals(300, model1.getDt());
	}

	@Test
	public void panelClearsTheLastFrameBeforeDrawing(){
		panel.setSize(496, 601);
		BufferedImage frame = new BufferedImage(496, 601, BufferedImage.TYPE_INT_RGB);
		Graphics g = frame.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 496, 601);
		panel.paintComponent(g);
		// The bottom-right pixel must be painted over the red fill.
		assertNotEquals(Color.red.getRGB(), frame.getRGB(495, 600));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void twoPhaseCheckMarksISAndZButNotTLOrJ() throws Exception {
		// Reads the private static brick list by reflection; get(null) works because the field is
		// static.
		Field set = DormeniaBrick.class.getDeclaredField("currentBrickset");
		set.setAccessible(true);
		ArrayList<DormeniaBrick> bricks = (ArrayList<DormeniaBrick>) set.get(null);
		assertEquals(7, bricks.size());
		// Expected flags by index, in the order the bricks appear in the brick file.
		boolean[] twoPhase = {true, true, false, true, true, false, false}; // I, O, T, S, Z, L, J as in the file
		for(int n=0; n<twoPhase.length; n++){
			assertEquals(twoPhase[n], bricks.get(n) instanceof DormeniaTwoPhaseBrick);
		}
	}
}
