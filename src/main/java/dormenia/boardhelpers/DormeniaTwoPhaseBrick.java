/*
 * Wraps a DormeniaBrick so that its rotations alternate between two phases, and draws it exactly
 * as the base brick does.
 */
package dormenia.boardhelpers;

import dormenia.DormeniaBrick;

import java.awt.Graphics;

public class DormeniaTwoPhaseBrick extends DormeniaBrick {


    int phase = 0;

    public DormeniaTwoPhaseBrick( DormeniaBrick brick, int phase){
        super(brick);
        this.phase = phase;
    }

    public DormeniaTwoPhaseBrick( DormeniaBrick brick ){
        this(brick, 0);
    }

    @Override
    public DormeniaTwoPhaseBrick getRotatedClosses(){
        // Phase 0 applies the base rotation once and phase 1 applies it three times. The returned
        // brick starts in the other phase, and this brick's phase flips too, so successive calls
        // alternate one and three rotations.
        DormeniaBrick rotationBlock = new DormeniaBrick(getCloss());
        for (int n = 0;n < (phase*2+1); n++ )
            rotationBlock = rotationBlock.getRotatedClosses();
        
        DormeniaTwoPhaseBrick rotation = new DormeniaTwoPhaseBrick(rotationBlock, (phase + 1) % 2);

        phase ++;
        phase %= 2;
        return rotation;
    }

    @Override
    public void draw( Graphics g, int x, int y , int dim){
        super.draw( g, x , y , dim );
    }

    
   
}
