/*
 * Drives the falling brick on a Swing timer. Each tick moves the model's brick one row down,
 * repaints the panel, then reloads the model's delay, so scoring speed-ups and the game-over delay
 * apply from the next tick. Pausing toggles the timer and tells the view whether to draw the pause
 * text.
 */
package dormenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class BlockSendingTimer implements ActionListener {

	private DormeniaBoardModel model;
	private Timer myTimer;
	private JPanel painter;
	private boolean paused;
	private DormeniaBoardView view;
	private int dt;
	
	public BlockSendingTimer(DormeniaBoardModel model, JPanel painter, DormeniaBoardView view){
		this.model = model;
		this.painter = painter;
		this.dt = model.getDt();
		this.myTimer = new Timer(dt, this);
		this.view = view;
	}
	
	public void start(){
		paused = false;
		myTimer.start();
	}
	
	public void run(){
		model.moveY(1);
		painter.repaint();
		this.dt = model.getDt();
		// setDelay only changes the wait before later ticks; the tick that just fired is not
		// affected.
		myTimer.setDelay(dt);
	}
	
	public void setDt(int dt){
		this.dt = dt;
		myTimer.setDelay(dt);
	}
	
	public int getDt(){
		return dt;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		run();
	}
	
	void pause(){
		// This is a toggle: the first call stops the timer and the next restarts it. Only the
		// timer is stopped; the model's own pause flag is left unchanged.
		if(!paused){
			myTimer.stop();
		}else{
			myTimer.start();
		}
		paused = !paused;
		view.showPauseMessage(paused);
	}

}
