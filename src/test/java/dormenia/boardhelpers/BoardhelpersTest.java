/*
 * Checks the brick file reader and the score counter on their own, without a game. Brick files are
 * read as classpath resources and come back as one square boolean grid per brick.
 */
package dormenia.boardhelpers;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

public class BoardhelpersTest {

	@Test
	public void brickFileHoldsSevenSquareFourCellBricks() throws Exception {
		ArrayList<boolean[][]> bricks = DormeniaBrickCreator.createFromFile("/brickfile");
		assertEquals(7, bricks.size());
		for(boolean[][] brick : bricks){
			int cells = 0;
			for(boolean[] row : brick){
				assertEquals(brick.length, row.length);
				for(boolean cell : row) if(cell) cells++;
			}
			// Every brick must have exactly four set cells.
			assertEquals(4, cells);
		}
	}

	/**
	 * The timeout makes the test fail, instead of hang, if reading the spaced file never ends.
	 */
	@Test(timeout = 5000)
	public void spacesInTheBrickFileAreEmptyCells() throws Exception {
		ArrayList<boolean[][]> bricks = DormeniaBrickCreator.createFromFile("/spacedbricks");
		assertEquals(2, bricks.size());
		assertArrayEquals(new boolean[][]{{false, true, false}, {true, true, true}, {false, false, false}}, bricks.get(0));
		assertEquals(2, bricks.get(1).length);
	}

	@Test
	public void rowsScore100_250_400_600AndAreCounted(){
		ScoreHandler score = new ScoreHandler();
		// Zero rows add nothing; clears of 1 to 4 rows add 100, 250, 400 and 600, so the running
		// totals are 100, 350, 750 and 1350, and 1+2+3+4 = 10 rows are counted.
		score.hasLanded(0, 17);
		assertEquals(0, score.getScore());
		int[] total = {100, 350, 750, 1350};
		for(int rows=1; rows<=4; rows++){
			score.hasLanded(rows, 17);
			assertEquals(total[rows-1], score.getScore());
		}
		assertEquals(10, score.getRows());
	}
}
