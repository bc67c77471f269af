/*
 * Loads brick shapes from a classpath text resource: each non-blank line becomes a row of booleans
 * ('#' filled), and consecutive rows are then grouped into square matrices, one per brick.
 * createFromFile reads lines until the stream ends or a line reads exactly <EOF>, converts each
 * through getRowFromString, then slices the collected rows. main runs the load on the resource
 * /brickfile.
 */
package dormenia.boardhelpers;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;

public class DormeniaBrickCreator {

    
    public static ArrayList<boolean[][]> createFromFile( String filename ) throws FileNotFoundException, IOException {

        System.out.println("H\u00e4mtar resutser");
        Class clazz = DormeniaBrickCreator.class;
        System.out.println("Class: " + clazz);
        // The name is resolved by Class.getResourceAsStream, so a leading slash means the
        // classpath root and a name without one is relative to this class's package.
        InputStream is = clazz.getResourceAsStream(filename);
        System.out.println("stream: " + is);
        final BufferedReader br = new BufferedReader(
                new InputStreamReader(is));
        LinkedList<boolean[]> rowlist = new LinkedList<boolean[]>();
        LinkedList<Integer> heighthlist = new LinkedList<Integer>();

        String line = br.readLine();
        int height = 0;
        while (line != null && !line.equals("<EOF>")){
            if (line.length()!=0){
                boolean[] brickrow = getRowFromString(line);
                rowlist.addLast(brickrow);
                height++;
            }
                line = br.readLine();
            if (line==null || line.length() == 0 && height!=0){
                heighthlist.add(height);
                height = 0;
            }
        }
        br.close();
        // Each brick is square: its first row's width gives its number of rows
        ArrayList<boolean[][]> bricks = new ArrayList<boolean[][]>();
        // Blank lines play no part in the grouping; only the row widths matter. For example, rows
        // of widths 3,3,3,2,2 give one 3x3 brick then one 2x2 brick, with n going 0, 3, 5.
        for (int n = 0;n < rowlist.size();){
            int w =rowlist.get(n).length;
            boolean[][] brick = new boolean[w][w];
            for (int i = 0;i < w; i++){
                brick[i]=rowlist.get(n+i);
            }
            bricks.add(brick);
            n+=w;
        }


        return bricks;
    }

    private static boolean[] getRowFromString(String line) {
        boolean[] row = null;
        try {
            // Width is the line's length; every character other than '#' becomes false.
            final int dim = line.length();
            row = new boolean[dim];
                for (int n = 0; n < dim; n++) 
                    row[n] = line.charAt(n) == '#';
            
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            System.err.println( e+"\n"+ line);
            return null;
        }
        return row;
    }

    public static void main( String[] args ) throws FileNotFoundException, IOException{
        createFromFile("/brickfile");

    }

}
