/*
 * Holds the state of one board: a grid of placed cells indexed [x][y] with y growing downward, the
 * falling brick and its top-left position, the next brick, score, level and tick delay. The move
 * methods test every occupied brick cell against the board edges and the placed cells before
 * changing the position. A blocked downward move locks the brick through reachGround, which clears
 * full rows, spawns the next brick, updates the score and may shorten the delay. While the pause
 * flag is set, the move and rotate calls do nothing.
 */
package dormenia;

import dormenia.boardhelpers.ScoreHandler;

public class DormeniaBoardModel {
	
	private int width, height;
	private DormeniaCloss[][] board; // [0][0] = upper left; row: y, col: x
	private DormeniaBrick currentBrick;
	private DormeniaBrick nextBrick;
	private int currentX, currentY; // Top left position of brick
	
	// start position
	private int startX, startY;
	
	private boolean gameOver;
	private int level;
	private ScoreHandler myScore;
	/**
	 * Added to the extra velocity on each extramove call. The integer part of that velocity is the
	 * number of cells moved per call.
	 */
	private final double Ax = 0.2, Ay = 0.2;
	private double ax, ay;
	private double extravy = 0, extravx = 0; // extra velocity caused by acceleration
	
	private boolean pause;
	/**
	 * Each time the score passes another multiple of this, dt is multiplied by vf (0.95) and level
	 * rises by one.
	 */
	private static int scoreHigherSpeedLimit = 1000; // reaching this higher score raises speed
	private static double vf = 0.95;
	
	private int dt, nextScorLimit;
	/**
	 * Lower bound for dt, so speeding up stops at 110 ms.
	 */
	private static int MIN_DT = 110;
	
	public DormeniaBoardModel(int width, int height, int startDt){
		DormeniaBrick.initiateRandomBricks();
		pause = false;
		gameOver = false;
		this.width = width;
		this.height = height;
		this.level = 0;
		myScore = new ScoreHandler();
		dt = startDt;
		nextScorLimit = scoreHigherSpeedLimit;
		// Indexed [column][row], matching the board[x][y] access used everywhere else.
		board = new DormeniaCloss[width][height];
		nextBrick = DormeniaBrick.createRandomBrick();
		// The spawn column is centred by offset: width 10 gives startX 3.
		startX = width/2 - 2;
		startY = 0;
		takeNextBrick();
	}
	

	private void gameOver(){
		System.out.println("GAME OVER");
		gameOver = true;
		// Slows the timer to a 2000 ms tick once the game has ended.
		setDt(2000);
	}
	
	private void takeNextBrick(){
		currentBrick = nextBrick;
		currentX = startX;
		currentY = startY;
		// nextBrick is refilled at once, so the preview always holds a brick.
		nextBrick = DormeniaBrick.createRandomBrick();
	}

	
	/**
	 * Oponents magic!
	 * */
	protected void replaceRow(int row, DormeniaCloss[] closs){
		// move up
		for(int r=0; r<row; r++){
			// Row r takes row r+1 for r below row, so the old top row is lost. The falling brick's
			// position is not moved.
			for(int col=0; col<width; col++){
				board[col][r] = board[col][r+1];
			}
		}
		// replace with crap
		for(int n=0; n<closs.length; n++){
			board[n][row] = closs[n];
		}
	}
	
	public void extramove(){
		if(pause){
			return;
		}
		// The velocity grows by ax/ay on each call. With ay 0.2, (int)extravy reaches 1 after
		// about five calls, and from then on the brick drops one extra row per call.
		extravx += ax;
		extravy += ay;
		int dirX = (extravx==0)? 0 : ((extravx<0)? -1 : 1);
		// Extra vertical motion only goes down. A negative ay just shrinks extravy, and a value
		// below 1 moves nothing.
		int dirY = 1;
		for(int n=0; n<Math.abs((int)extravx); n++){
			moveX(dirX);
		}
		for(int n=0; n<(int)extravy; n++){
			moveY(dirY);
		}
	}
	
	public void accelerateX(int dir){
		// Only the sign of dir matters, and zero counts as positive.
		if(dir<0){
			ax = -Ax;
		}else{
			ax = Ax;
		}
	}
	
	public void accelerateY(int dir){
		if(dir<0){
			ay = -Ay;
		}else{
			ay = Ay;
		}
	}
	
	public void stopX(){
		// Resetting velocity as well as acceleration makes the next key press start slowly again.
		extravx = 0;
		ax = 0;
	}
	
	public void stopY(){
		extravy = 0;
		ay = 0;
	}
	
	// allows only dx = -1, 0 or 1; dy = 0 or 1
	public void move(int dx, int dy){
		if(pause){
			return;
		}
		if(dx != 0){
			moveX(dx);
		}
		if(dy != 0){
			moveY(dy);
		}
	}
	
	
	public void moveX(int dirX){
		if(pause){
			return;
		}
		if(dirX==0){ return; }
		// Any nonzero dirX is clamped to one cell, so moveX(5) moves one cell.
		int dx = (dirX<0)? -1 : 1;
		boolean hasToStop = false;
		DormeniaCloss[][] currentCloss = currentBrick.getCloss();
		outer:
		for(int row=0; row<currentCloss.length; row++){            // y
			for(int col=0; col<currentCloss[row].length; col++){   // x
				DormeniaCloss closs = currentCloss[row][col];
				int correspondingX = currentX+col;
				int correspondingY = currentY+row;
				if(closs != null){
					// The move is refused as soon as one occupied cell would leave the board or
					// land on a placed cell in its own row.
					if(correspondingX+dx < 0 ||   // utan för vänsterkant?
					  correspondingX+dx>width-1){ // utanför högerkant?
						hasToStop = true;
						break outer;
					}
					// Inuti brädet, överlappar klosen andra  ...och kan göra så i plus.
					else if(board[correspondingX+dx][correspondingY] != null){
						hasToStop = true;
						break outer;
					} 
				}
			}
		}
		if(!hasToStop){
			currentX += dx;
		}
	}
	
	public void moveY(int dy){
		if(pause){
			return;
		}
		// vy is the step actually applied. The collision test below uses dy itself.
		int vy = (dy<0)? -1 : 1;
		// can go on this way?
		boolean reachedGround = false;
		DormeniaCloss[][] currentCloss = currentBrick.getCloss();	
		outer:
		// "collision detect": check closses of brick at every fall:
		for(int row=0; row<currentCloss.length; row++){            // y
			for(int col=0; col<currentCloss[row].length; col++){   // x
				DormeniaCloss closs = currentCloss[row][col];
				int correspondingX = currentX+col;
				int correspondingY = currentY+row;
				if(closs != null){
					// An occupied cell on the last row (height-1) cannot fall further.
					if(correspondingY >= height-1){     // collided with ground
						reachedGround = true;
						break outer;
					}
					// Inuti brädet, överlappar klosen andra  ...och kan göra så i plus.
					if(board[correspondingX][correspondingY+dy] != null){
						reachedGround = true;
						break outer;
					}
				}
			}
		}
		if(!reachedGround){
			currentY += vy;
		}else{
			// A blocked fall locks the brick instead of just refusing the move; this is what ends
			// every fall.
			reachGround();
		}
	}

	public DormeniaCloss[][] getBoard() {
		// This returns the live array, so the caller sees later changes and can alter the board.
		return board;
	}
	
	public DormeniaBrick getCurrentBrick() {
		return currentBrick;
	}

	public DormeniaBrick getNextBrick() {
		return nextBrick;
	}
	
	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}
	public boolean isGameOver() {
		return gameOver;
	}

	public int getLevel() {
		return level;
	}

	public int getScore() {
		return myScore.getScore();
	}

	public void rotate() {
		if(pause){
			return;
		}
		// The rotated shape is tried at the same top-left position. It replaces the brick only if
		// each occupied cell is on the board and on an empty cell; otherwise the rotation is
		// skipped.
		DormeniaBrick rotatedBrick = currentBrick.getRotatedClosses();
		DormeniaCloss[][] rotatedClosses =  rotatedBrick.getCloss();
		boolean crock = false;
		outer:
		for(int row=0; row<rotatedClosses.length; row++){
			for(int col=0; col<rotatedClosses[row].length; col++){
				if(rotatedClosses[row][col] != null){
					if(currentX+col >= width  || 
							currentX+col < 0  ||
							currentY+row >= height ||
							currentY+row < 0 ||
							board[currentX+col][currentY+row] != null){
						crock = true;
						break outer;
					}
				}
			}
		}
		if(!crock){
			currentBrick = rotatedBrick;
		}
	}
	
	// kasta till closses i brädet, ta nästa klossuppsättning
	protected void reachGround(){
		// Copies each occupied brick cell into the board. After each brick row, it tests whether
		// that board row is full. Going top to bottom works because removeRow only shifts rows
		// above, which have already been tested.
		int removedRows = 0;
		int maxHeight = -1;
		DormeniaCloss[][] currentCloss = currentBrick.getCloss();
		for(int row=0; row<currentCloss.length; row++){            // y
			for(int col=0; col<currentCloss[row].length; col++){   // x
				DormeniaCloss closs = currentCloss[row][col];
				int correspondingX = currentX+col;
				int correspondingY = currentY+row;
				if(closs != null){
					board[correspondingX][correspondingY] = closs;
					maxHeight = Math.max(correspondingY, maxHeight);
				}
			}
			
			int i;
			// i reaches width only if every cell in the row is filled. A row below the board stops
			// the test early.
			for(i=0; i<width; i++){
				if(currentY+row>=height){
					break;
				}
				if(board[i][currentY+row]==null){
					break;
				}
			}
			if(i==width){
				removeRow(row + currentY);
				removedRows++;
			}
		}
		// A brick that locks while still on the spawn row ends the game.
		if(currentY == 0){
			gameOver();
		}
		takeNextBrick();
		// maxHeight is the largest y the brick filled, or -1 if it had no cells.
		myScore.hasLanded(removedRows, maxHeight);
		updateDt();
	}
	
	protected void removeRow(int removerow){
		// move everything above down
		for(int row=removerow; row>0; row--){
			for(int col=0; col<width; col++){
				board[col][row] = 
					board[col][row-1];
			}
		}
		// the top row becomes empty
		for(int col=0; col<width; col++){
			board[col][0] = null;
		}
	}
	
	@SuppressWarnings("unused")
	private boolean insideBoard(int x, int y){
		return (x>=0 && y>=0 && x<width && y<height);
	}

	
	
	/**
	 * Pause/ resume
	 * */
	
	public void pause(){
		pause = true;
	}
	
	public void resume(){
		pause = false;
	}
	
	boolean isPaused(){
		return pause;
	}
	
	public int getDt(){
		return dt;
	}
	
	public void updateDt(){
		int score = getScore();
		// At most one speed step per call. With startDt 500, a score jump from 900 to 2100 gives
		// dt 475 and a limit of 2000; the next landing applies the second step.
		if(score > nextScorLimit){
			// The compound assignment truncates toward zero, so 451.25 becomes 451.
			dt *= vf;
			nextScorLimit += scoreHigherSpeedLimit;
			level++;
			if(dt < MIN_DT){
				dt = MIN_DT;
			}
		}
	}
	
	public void setDt(int dt){
		this.dt = dt;
	}
	
	public int getNrOfEliminatedRows(){
		return myScore.getRows();
	}
}
