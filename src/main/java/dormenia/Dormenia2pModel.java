/*
 * Two-player board that sends garbage rows to opponents. After each landing, every 400 points of
 * new score becomes one row pushed in under each registered opponent. It also keeps a live player
 * at the fastest tick delay among the live opponents. A garbage row is random dark-red cells with
 * one guaranteed gap.
 */
package dormenia;

import java.awt.Color;
import java.util.LinkedList;

public class Dormenia2pModel extends DormeniaBoardModel {

	private LinkedList<Dormenia2pModel> oponentList;
	private double clossProbability = 0.75;
	private int rowsendingLimitScore = 400;
	private int usedScores = 0;
 	
	public Dormenia2pModel(int width, int height, int dt) {
		super(width, height, dt);
		oponentList = new LinkedList<Dormenia2pModel>();
	}
	
	public void addOpponent(Dormenia2pModel oponent){
		oponentList.add(oponent);
	}
	
	protected void reachGround(){
		super.reachGround();
		int score = super.getScore();
		// at least 1 row per limit.
		if(score > usedScores){
			// Example: with usedScores 0 and score 950, two rows are sent and usedScores becomes
			// 800, so the remaining 150 counts toward the next row.
			int scoreDiff = score-usedScores;   // could be > limit
			int numberOfRowsToAdd = scoreDiff/rowsendingLimitScore;
			for(int i=0; i<numberOfRowsToAdd; i++){
				for(Dormenia2pModel oponent: oponentList){
					oponent.addCrap(1);
				}
				usedScores += rowsendingLimitScore; // +=, not =
			}
		}
	}
	
	// to make both of us to speed up.
	public void updateDt(){
		super.updateDt();
		if(isGameOver()){
			// A finished board keeps the 2000 ms delay that gameOver set, instead of being sped up
			// again.
			return;
		}
		// The smallest dt is the fastest speed, and it is copied into this board.
		int mindt = getDt();
		for(Dormenia2pModel model: oponentList){
			if(model.isGameOver()){
				continue;
			}
			mindt = Math.min(mindt, model.getDt());
		}
		super.setDt(mindt);
	}
	
	public void addCrap(int rows){
		int width = super.getWidth();
		int height = super.getHeight();
		for(int r=0; r<rows; r++){
			DormeniaCloss[] closs = new DormeniaCloss[width];
			Color color = new Color(100, 0, 0);
			for(int n=0; n<width; n++){
				// Each cell is filled with probability clossProbability (0.75).
				if(Math.random() > clossProbability){
					continue;
				}
				closs[n] = new DormeniaCloss(color);
			}
			// Clearing one random column guarantees that the row can never be full and cleared at
			// once.
			closs[(int)(Math.random()*width)] = null;
			// replaceRow shifts the board up one row and writes this row at the bottom.
			replaceRow(height-1, closs);
		}
	}

}
