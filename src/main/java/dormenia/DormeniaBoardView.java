/*
 * Paints one board model with java.awt Graphics, scaling each grid cell to brickWidth pixels. It
 * draws in this order: white background, grey grid, green frame, falling brick, a side panel with
 * the next brick and stats, the placed cells, then any pause or game-over text on top. Pause state
 * is pushed in through showPauseMessage, while game over is read from the model on each paint.
 */
package dormenia;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class DormeniaBoardView {
	
	/*
	 * Private fields
	 */
	private DormeniaBoardModel model;
	private int brickWidth;
	private int boardWidth;
	private int boardHeight;
	private boolean paused = false;
	
	DormeniaBoardView(DormeniaBoardModel model, int brickWidth){
		this.model = model;
		this.brickWidth = brickWidth;
		// Pixel sizes are fixed at construction: width 10 with brickWidth 30 gives 300.
		boardWidth = model.getWidth()*brickWidth;
		boardHeight = model.getHeight()*brickWidth;
		System.out.printf("brickw, boardw, boardh = %d, %d, %d\n", brickWidth, boardWidth, boardHeight);
	}
	
	public void drawBoard(Graphics g){
		// draw empty board
		g.setColor(Color.white);
		// The +1 covers the 1-pixel offset that every cell is drawn with.
		g.fillRect(0, 0, boardWidth+1, boardHeight+1);
		drawNet(g);
		g.setColor(Color.green);
		g.drawRect(0, 0, boardWidth+1, boardHeight+1);
		drawCurrentBrick(g);
		drawSidePanel(g);
		drawClosses(g);
		if(paused){ // last closses here, "over everything"
			drawPauseMessage(g);
		}
		if(model.isGameOver()){
			drawGameOverMessage(g);
		}
	}
	
	private void drawCurrentBrick(Graphics g){
		DormeniaBrick brick = model.getCurrentBrick();
		int x = model.getCurrentX()*brickWidth;
		int y = model.getCurrentY()*brickWidth;
		// The brick is drawn 1 px inside the frame, like the placed cells.
		brick.draw(g, x+1, y+1, brickWidth);
	}
	
	
	private void drawSidePanel(Graphics g){
		int fontsize = brickWidth/2;
		Font panelfont = new Font("Courier", Font.PLAIN, fontsize);
		Color fc = new Color(40, 40, 40);
		int margx = brickWidth/2;
		int margy = brickWidth;
		g.setFont(panelfont);
		g.setColor(Color.white);
		// The side panel is BRICK_LENGTH cells wide and starts just right of the frame.
		g.fillRect(boardWidth+2, 0, brickWidth*Main.BRICK_LENGTH, boardHeight);
		
		DormeniaBrick brick = model.getNextBrick();
		int x = boardWidth+1;
		int y = 1;
		brick.draw(g, x+1, y+1, brickWidth);
		g.setColor(fc);
		g.drawString("Next: ", x+margx, y+brickWidth/2);
		// draw level, score, dt and rows
		int levely = brickWidth*6;
		int scorey = levely + margy;
		int dty = scorey + margy;
		int rowsy = dty + margy;
		g.drawString("Level: " + model.getLevel(), x+margx, levely + fontsize);
		g.drawString("Score: " + model.getScore(), x+margx, scorey + fontsize);
		g.drawString("Dt: " + model.getDt(), x+margx, dty + fontsize);
		g.drawString("Rows: " + model.getNrOfEliminatedRows(), x+margx, rowsy + fontsize);
	}
	
	private void drawNet(Graphics g){
		// Lines are drawn only at inner cell boundaries; the outer edges come from the frame.
		for(int x=brickWidth; x<boardWidth; x+=brickWidth){
			g.setColor(Color.lightGray);
			g.drawLine(x, 1, x, boardHeight);
		}
		for(int y=brickWidth; y<boardHeight; y+= brickWidth){
			g.setColor(Color.lightGray);
			g.drawLine(1, y, boardWidth, y);
		}
	}
	
	private void drawClosses(Graphics g){
		DormeniaCloss[][] closs = model.getBoard();
		for(int x=0; x<model.getWidth(); x++){
			for(int y=0; y<model.getHeight(); y++){
				// The board is indexed [x][y], matching the model.
				DormeniaCloss c = closs[x][y];
				if(c != null){
					c.draw(g, 1+x*brickWidth, y*brickWidth+1, brickWidth);
				}
			}
		}
	}

	void showPauseMessage(boolean paused) {
		this.paused = paused;
	}
	
	private void drawPauseMessage(Graphics g){
		Font f = new Font("Courier", Font.BOLD, brickWidth*2);
		g.setFont(f);
		g.setColor(Color.black);
		// The black shadow is drawn first, 2 px up and to the left, then the red text over it.
		g.drawString("Paused", brickWidth-2, boardHeight/3-2);
		Color c = new Color(235, 30, 30);
		g.setColor(c);
		g.drawString("Paused", brickWidth, boardHeight/3);
	}

	private void drawGameOverMessage(Graphics g){
		Font f = new Font("Courier", Font.BOLD, brickWidth*3);
		g.setFont(f);
		g.setColor(Color.black);
		g.drawString("Game", brickWidth-2, boardHeight/3-2);
		// The second word sits one font height (brickWidth*3) lower.
		g.drawString(" Over", brickWidth-2, boardHeight/3 + brickWidth*3-2);
		Color c = new Color(30, 30, 235);
		g.setColor(c);
		g.drawString("Game", brickWidth, boardHeight/3);
		g.drawString(" Over", brickWidth, boardHeight/3+brickWidth*3);
	}

}
