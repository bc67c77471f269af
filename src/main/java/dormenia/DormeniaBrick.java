/*
 * Holds a brick as a grid of DormeniaCloss cells, with null for an empty cell, and makes new
 * falling bricks from a set of templates. initiateRandomBricks must run first. It reads boolean
 * shapes through DormeniaBrickCreator, colours each shape and stores it as a template. A template
 * whose half turn matches a shifted copy of itself is wrapped as a DormeniaTwoPhaseBrick.
 * createRandomBrick then picks a template, recolours it and returns a deep copy of the same type.
 * Rotation and the two-phase test assume the grid is square.
 */
package dormenia;

import dormenia.boardhelpers.DormeniaBrickCreator;
import dormenia.boardhelpers.DormeniaTwoPhaseBrick;

import java.awt.Color;
import java.awt.Graphics;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class DormeniaBrick {

  final static int WIDTH = 5;
  /**
   * Templates that createRandomBrick copies from; the list is null until initiateRandomBricks has
   * run.
   */
  private static ArrayList<DormeniaBrick> currentBrickset; 
  private DormeniaCloss[][] brick;  // [rowno][columno]
  /**
   * When true, draw outlines a small box inside each empty cell.
   */
  private boolean drawTestBoxes=false;

  public DormeniaBrick(DormeniaCloss[][] brick) {

    this.brick = brick;
  }

  public DormeniaBrick(DormeniaBrick brick) {
    // Copies every cell, so the new brick shares no DormeniaCloss objects with the source. A
    // template can then be recoloured without changing bricks already handed out.
    this(deepCopy(brick.getCloss()));
  }

  /**
   * Returns a brick created randomly.
   *
   * @return a brick created randomly.
   */
  public static DormeniaBrick createRandomBrick() {
    // Math.random is below 1, so with 7 templates the index falls in 0..6.
    int index = (int) (Math.random() * currentBrickset.size());
    
    Color c = getRandomBrickColor();
    DormeniaBrick brick= currentBrickset.get(index);
    // The colour is written into the shared template itself before the copy is made, so the copy
    // carries it too.
    brick.setColor(c);

    // A two-phase template is copied as a DormeniaTwoPhaseBrick so that the returned brick keeps
    // that type.
    if(brick instanceof DormeniaTwoPhaseBrick){
      System.out.println("TF detected!");
      brick = new DormeniaTwoPhaseBrick(brick);
      return brick;
    }
    brick = new DormeniaBrick(brick);
    
    return brick;
  }

  public static void initiateRandomBricks(){
    ArrayList<boolean[][]> bricks = null;
    currentBrickset = new ArrayList<DormeniaBrick>();
    System.out.println("PATH = " + new File("").getAbsolutePath());
    try {
      // Each shape is a boolean grid in which true marks a filled cell.
      bricks = DormeniaBrickCreator.createFromFile("/brickfile");
      System.out.println("bricks = " + bricks);
    } catch (FileNotFoundException ex) {
      System.err.println("Brickfile not found, no default");
    } catch (IOException ex) {
      System.err.println("Brickfile could not be read, no default");
    } catch (Exception ex) {
      System.err.println("Brickfile could not be read, following exception");
      ex.printStackTrace();
    }
    
    
    for(int n=0;n<bricks.size();n++){
      // The row count sets both sides of the new grid, so a shape is taken as square; false
      // entries stay null.
      int dim = bricks.get(n).length;
      DormeniaCloss[][] closs = new DormeniaCloss[dim][dim];
      Color c = getRandomBrickColor();
      for(int row=0; row<bricks.get(n).length;row++){
      for(int col=0; col<bricks.get(n)[row].length;col++){
        if(bricks.get(n)[row][col])closs[row][col] = new DormeniaCloss(c);
      } 
    }
    DormeniaBrick newBrick = new DormeniaBrick(closs);
    // The grid must be fully built before the two-phase test, because that test rotates and
    // compares the finished cells.
    boolean twoPhase = newBrick.checkIfTwoPhase();
    if(twoPhase)newBrick = new DormeniaTwoPhaseBrick(newBrick);
    currentBrickset.add(newBrick);
  }
    
  
  }

  /**
   * Each non-null cell becomes a new DormeniaCloss, while nulls stay null. The column count comes
   * from row 0, so all rows must have the same length.
   */
  private static DormeniaCloss[][] deepCopy(DormeniaCloss[][] original) {
    final DormeniaCloss[][] result = new DormeniaCloss[original.length][original[0].length];
    for (int i = 0; i < original.length; i++) {
      for (int j = 0; j < original[0].length; j++) {
        if( original[i][j] != null)
        result[i][j] = new DormeniaCloss(original[i][j]);
      }
    }
    return result;
  }

  public DormeniaCloss[][] getCloss() {
    return this.brick;
  }

  /**
   * Returns a DormeniaBrick which is this brick rotated clockwise.
   *
   * @return The rotated brick
   */
  public DormeniaBrick getRotatedClosses() {
    DormeniaCloss[][] currentCloss = this.getCloss();
    // The loops and DIM assume a square grid.
    DormeniaCloss[][] newClosses = new DormeniaCloss[currentCloss[0].length][currentCloss.length];

    int DIM = currentCloss[0].length;

    for (int row = 0; row < currentCloss.length; row++) {
      for (int col = 0; col < currentCloss[row].length; col++) {
        // Clockwise: new[r][c] takes old[DIM-1-c][r]. In a 3x3 grid new[0][0] is old[2][0], so the
        // bottom-left cell moves to the top-left. The cell objects are shared with this brick, not
        // copied.
        newClosses[row][col] = currentCloss[DIM - col -1][row];
      }
    }
    return new DormeniaBrick(newClosses);
  }

  public void draw(Graphics g, int x, int y, int width) {
    for (int row = 0; row < brick.length; row++) {
      for (int col = 0; col < brick[row].length; col++) {
        DormeniaCloss thisCloss = brick[row][col];
		if (thisCloss == null) {
          if(drawTestBoxes){
            g.setColor(Color.black);
            // With width 33 this is a 16-pixel box offset by 8, centred in the empty cell.
            g.drawRect(x + width * col + width /4, y+ width * row + width /4, width /2, width /2);
          }
		}
		else {
			// The cell at column col and row row is drawn width pixels apart from its neighbours,
			// measured from x, y.
			thisCloss.draw(g, x + width * col, y + width * row, width);
		}
      }
    }
  }

  /**
   * Returnerar en random brick farg. Varje fargkomponent halls borta fran
   * de morkaste och ljusaste vardena.
   *
   * @return en slumpad farg
   */
  public static Color getRandomBrickColor() {
    int delta1 = 40;
    int delta2 = 40;

    // 40 + random * 175 gives 40 to 214 after truncation, which keeps each component away from
    // both ends of 0..255.
    int r = (int) (delta1 + Math.random() * (255 - delta1 - delta2));
    int g = (int) (delta1 + Math.random() * (255 - delta1 - delta2));
    int b = (int) (delta1 + Math.random() * (255 - delta1 - delta2));
    return new Color(r, g, b);
  }

  /**
   * Cells are compared by shape: two positions match when both are empty or both are filled. The
   * result is true when every line of the original equals the half-turned brick shifted by the same
   * 1..dim-1, either within the lines or onto other lines.
   */
  private boolean checkIfTwoPhase() {
    boolean twoPhase = false;
    DormeniaBrick original = this;
    DormeniaBrick rotated1 = original.getRotatedClosses();
    // Two clockwise turns give the half-turned shape.
    DormeniaBrick rotated2 = rotated1.getRotatedClosses();

    DormeniaCloss[][] originalClosses = original.getCloss();
    DormeniaCloss[][] rotated2Closses = rotated2.getCloss();

    int dim = originalClosses[0].length;
    boolean equalsEverywhereWithSomeDisplacementX = false;
    boolean equalsEverywhereWithSomeDisplacementY = false;

    // Displacements run from 1 to dim-1. The labelled break stops at the first displacement where
    // every line matches.
    outer:
    for (int displacement = 1; displacement < dim; displacement++) {
      int equalLinesY = 0;
      int equalLinesX = 0;
      for (int col = 0; col < dim; col++) {
        int row;
        for (row = 0; row < dim; row++) {
          // Only emptiness is compared. The loop breaks on the first mismatch, so row reaches dim
          // only when the whole line matched.
          if ((originalClosses[col][row] == null) != (rotated2Closses[col][(row + displacement) % dim] == null)) {
            break;
          }
        }
        if (row == dim) {
          equalLinesY++;
        }

        for (row = 0; row < dim; row++) {
          if ((originalClosses[col][row] == null) != (rotated2Closses[(col + displacement) % dim][row] == null)) {
            break;
          }
        }
        if (row == dim) {
          equalLinesX++;
        }
      }
      if (equalLinesY == dim) {
        equalsEverywhereWithSomeDisplacementY = true;
        break outer;
      }
      if (equalLinesX == dim) {
        equalsEverywhereWithSomeDisplacementX = true;
        break outer;
      }
    }
    if (equalsEverywhereWithSomeDisplacementX || equalsEverywhereWithSomeDisplacementY) {
      twoPhase = true;
    }
    return twoPhase;
  }

  @Override
  public String toString() {
    String s = "";

    DormeniaCloss[][] c = this.getCloss();
    for (int n = 0; n < c.length; n++) {
      for (int m = 0; m < c.length; m++) {
        // Each cell is padded to seven characters, so a filled cell prints as closs and an empty
        // one as null. Both loops use the row count.
        s += String.format("%7s", c[n][m]);
      }
      s += "\n";
    }
    return s;
  }

    /**
     * Recolours every filled cell in place; empty cells stay null.
     */
    private void setColor(Color c) {
        for (DormeniaCloss[] closslist : getCloss()) {
            for (DormeniaCloss closs : closslist) {
                if(closs!=null)closs.changeColor(c);
            }
        }
     }

}
