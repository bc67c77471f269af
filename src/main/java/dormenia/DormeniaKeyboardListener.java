package dormenia;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/*
 * Klassen tar hand om anvandarens input via styrning av de fallande blocken
 */
public class DormeniaKeyboardListener implements KeyListener {

  private DormeniaBoardModel model;
  BlockSendingTimer simulator;
	/**
	 * These are indices into keymap and isDown. Their order must match the order in P1_KEYS and
	 * P2_KEYS.
	 */
	private static final int LEFT = 0,RIGHT = 1,  ROTATE = 2,DOWN = 3, DOWN_TO_EARTH = 4;
	private static final int[] P1_KEYS = {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN,KeyEvent.VK_END};
	private static final int[] P2_KEYS = {KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_W, KeyEvent.VK_S, KeyEvent.VK_SPACE};
	private boolean[] isDown;
	private int[] keymap;

  public DormeniaKeyboardListener(DormeniaBoardModel model, BlockSendingTimer simulator, int keyMap) {
    this.model = model;
    this.simulator = simulator;
	// A value of 2 selects A/D/W/S/Space. Any other value gets the arrow keys and End.
	if (keyMap == 2) keymap = P2_KEYS;
    else keymap = P1_KEYS;

	isDown = new boolean[keymap.length];
  }

  public DormeniaKeyboardListener(DormeniaBoardModel model, BlockSendingTimer simulator) {
    this(model, simulator, 1);
  }

  /**
   * Inget inehall
   */
  @Override
  public void keyTyped(KeyEvent e) {
  }

  /**
   * Vid nerklickning av styrknapparna styrs de fallande klossarna,
   * samt spelet pausas eller aterstartas.
   *
   */
  @Override
  public void keyPressed(KeyEvent e) {

	int keyCode = e.getKeyCode();
	// isDown swallows auto-repeat presses, so the single step happens once per physical press.
	// keyReleased clears the flag.
	if (keyCode == keymap[LEFT]){
		if (!isDown[LEFT]){
			model.moveX(-1);
			model.accelerateX(-1);
			isDown[LEFT] = true;
		}
	}
	else if (keyCode == keymap[RIGHT]) {
		if (!isDown[RIGHT]){
			model.moveX(1);
			model.accelerateX(1);
			isDown[RIGHT] = true;
		}
	}
	else if (keyCode == keymap[DOWN]) {
		if (!isDown[DOWN]){
			model.moveY(1);
			model.accelerateY(1);
			isDown[DOWN] = true;
		}
		// Unlike left and right, this acceleration is repeated on every press event, including
		// auto-repeats.
		model.accelerateY(1);
	}
	else if (keyCode == keymap[ROTATE]) model.rotate();
	else if (keyCode == keymap[DOWN_TO_EARTH]) {
		// moveY lands the brick and takes the next one; paused, it does nothing.
		DormeniaBrick falling = model.getCurrentBrick();
		while (!model.isPaused() && model.getCurrentBrick() == falling) model.moveY(1);
	}
    // Every listener on the frame checks P, so in two-player mode one press reaches both boards.
    if (keyCode == KeyEvent.VK_P) {
      simulator.pause();
      if (!model.isPaused()) model.pause();
      else model.resume();
    }
  }

  /**
   * Nuvarande brick slutar att accelerera mot negativa eller positiva
   * x-axeln, eller nedat, beroende pa vilken knapp som slapps.
   *
   */
  @Override
  public void keyReleased(KeyEvent e) {
	int keyCode = e.getKeyCode();
	if (keyCode == keymap[LEFT]){
		model.stopX();
		isDown[LEFT] = false;
	}
	else if (keyCode == keymap[RIGHT]){
		model.stopX();
		isDown[RIGHT] = false;
	}
	else if (keyCode == keymap[DOWN]){
		model.stopY();
		isDown[DOWN] = false;
	}

  }
}
