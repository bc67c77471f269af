/*
 * Every ds milliseconds, a Swing Timer calls extramove on each model held and then repaints one
 * panel, so the work runs on the event dispatch thread.
 */
package dormenia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public class MovementTimer implements ActionListener {

	private DormeniaBoardModel[] model;
	private int ds;
	private Timer myTimer;
	private JPanel painter;
	private boolean paused;
  private DormeniaBoardView view;

	public MovementTimer(DormeniaBoardModel[] model, JPanel painter, DormeniaBoardView view, int ds) {

		this.model = model;
		this.painter = painter;
		myTimer = new Timer(ds, this);
    this.view=view;
	}
    public MovementTimer(DormeniaBoardModel model, JPanel painter, DormeniaBoardView view, int ds) {
        // A single model is wrapped in a one-element array so run treats both constructors alike.
        DormeniaBoardModel[] modarray={model};
		this.model = modarray;
		this.painter = painter;
		myTimer = new Timer(ds, this);
    this.view=view;
	}

	public void start() {
		
		// Resetting paused means the next pause call stops the timer.
		paused = false;
		myTimer.start();
	}

	public void run() {
    for(DormeniaBoardModel m:model){
      m.extramove();
    }
		// Repaints once per tick, after all models have moved.
		painter.repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		run();
	}

	/**
	 * Vaxlar mellan att stoppa och starta timern.
	 */
	void pause() {
		if (!paused) {
			myTimer.stop();
		} else {
			myTimer.start();
		}
		paused = !paused;
	}
}
