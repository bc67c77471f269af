/*
 * Starts the game. main opens a chooser window, and actionPerformed reads the clicked button's
 * text to build a one- or two-player game. Each game wires a model, a view that draws it, a panel
 * sized for the board plus a margin one brick wide, a BlockSendingTimer and a keyboard listener.
 * The panels then go into a new frame that receives the key events. In two-player mode the models
 * are made each other's opponents, and one MovementTimer drives both.
 */
package dormenia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Main extends JFrame implements ActionListener {

  static int BRICK_LENGTH = 5;
  static int BOARD_LENGTH_X = 10;
  static int BOARD_LENGTH_Y = 18;
  static int BORD_HEIGHT = 600;
  /**
   * Integer division: 600 / 18 gives 33 pixels per cell.
   */
  static int CLOSS_WIDTH = BORD_HEIGHT / BOARD_LENGTH_Y;
  /**
   * 10 * 33 for the board plus 33 * 5 for a brick-wide margin gives 495; the panel adds 1 to each
   * side, making it 496 by 601.
   */
  static int BORD_WIDTH = BOARD_LENGTH_X * CLOSS_WIDTH + CLOSS_WIDTH * BRICK_LENGTH;
  static int dt = 800;
  /**
   * Set by actionPerformed from the clicked button.
   */
  static boolean twoPlayer = true;
  /**
   * Delay in milliseconds between MovementTimer ticks.
   */
  private static int stearingdt = 70;
  private static JFrame mainframe;
   private static int START_DT = 500;
  public Main() {
  }

  private static void oneTwoPlayerMenu(){
    JButton one = new JButton("One Player");
    JButton two = new JButton("Two Players");
    JPanel p = new JPanel();
    p.add(one);
    p.add(two);
    mainframe.add(p);
    
  }

  private static void initiateOnePlayerGame() {

    DormeniaBoardModel model = new DormeniaBoardModel(BOARD_LENGTH_X, BOARD_LENGTH_Y , START_DT); //ms
    DormeniaBoardView view = new DormeniaBoardView(model, CLOSS_WIDTH);
    DormeniaJPanel panel = new DormeniaJPanel(view, new Dimension(BORD_WIDTH + 1, BORD_HEIGHT + 1));
    BlockSendingTimer simulator = new BlockSendingTimer(model, panel, view);

    MovementTimer movement1 = new MovementTimer(model,panel,view,stearingdt);
    DormeniaKeyboardListener controller = new DormeniaKeyboardListener(model, simulator);
    simulator.start();
    movement1.start();
    // The frame is made visible in its constructor; pack afterwards sizes it to the added panel.
    Main f = new Main("Dormenia");
    f.add(panel, BorderLayout.EAST);
    // The listener gets keys only while this frame has the focus.
    f.addKeyListener(controller);

    f.pack();

  }

  private static void initiateMultiPlayerGame(int playerCount) {

    Dormenia2pModel model = new Dormenia2pModel(BOARD_LENGTH_X, BOARD_LENGTH_Y , START_DT); //ms
    DormeniaBoardView view = new DormeniaBoardView(model, CLOSS_WIDTH);
    DormeniaJPanel panel = new DormeniaJPanel(view, new Dimension(BORD_WIDTH + 1, BORD_HEIGHT + 1));
    BlockSendingTimer simulator = new BlockSendingTimer(model, panel, view);

    DormeniaKeyboardListener controller = new DormeniaKeyboardListener(model, simulator);

    simulator.start();

    Dormenia2pModel model2 = new Dormenia2pModel(BOARD_LENGTH_X, BOARD_LENGTH_Y , START_DT); //ms
    DormeniaBoardView view2 = new DormeniaBoardView(model2, CLOSS_WIDTH);
    DormeniaJPanel panel2 = new DormeniaJPanel(view2, new Dimension(BORD_WIDTH + 1, BORD_HEIGHT + 1));
    BlockSendingTimer simulator2 = new BlockSendingTimer(model2, panel2, view2);

    // Key map 2 gives the second player A, D, W, S and Space, while the first controller keeps the
    // arrow keys and End.
    DormeniaKeyboardListener controller2 = new DormeniaKeyboardListener(model2, simulator2,2);

    simulator2.start();
    
    Dormenia2pModel[] modelArr={model,model2};
    MovementTimer movement = new MovementTimer(modelArr,panel,view,stearingdt);
    movement.start();

    // Each model is linked to the other, in both directions.
    model.addOpponent(model2);
    model2.addOpponent(model);

    Main f = new Main("Dormenia");
    f.add(panel, BorderLayout.EAST);
    f.add(panel2, BorderLayout.WEST);
    f.addKeyListener(controller);
    f.addKeyListener(controller2);


    f.pack();

  }

  public Main(String titel) {
    super(titel);
    // Closing the game window ends the whole program.
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.setVisible(true);
  }

  public static void main(String[] args) {
    // This instance only serves as the action listener for the chooser buttons; it is never made
    // visible.
    Main m = new Main();
    m.startGame();
  }

  public void startGame() {
    JFrame choosePlayersFrame = new JFrame("Start DORMENIA");
    JButton one = new JButton("One Player");
    JButton two = new JButton("Two Players");
    Font f = new Font("Courier", Font.BOLD, 50);
    one.addActionListener(this);
    two.addActionListener(this);

    one.setMnemonic(KeyEvent.VK_O); //shortcut
    two.setMnemonic(KeyEvent.VK_T); //shortcut
    one.setFont(f);
    two.setFont(f);

    choosePlayersFrame.add(one, BorderLayout.WEST);
    choosePlayersFrame.add(two, BorderLayout.CENTER);
    choosePlayersFrame.setVisible(true);
    choosePlayersFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    choosePlayersFrame.pack();

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    twoPlayer = false;
    // "Two Players" upper-cases to a string starting with TWO, so it selects two players; "One
    // Player" does not.
    if (((JButton)e.getSource()).getText().toUpperCase().startsWith("TWO")) {
      twoPlayer = true;
    }

    if (!twoPlayer) {
      initiateOnePlayerGame();
    } else {
      initiateMultiPlayerGame(2);
    }
  }
  
}
