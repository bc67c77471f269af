/*
 * Accumulates score and the count of eliminated rows from each landing reported through hasLanded,
 * and getScore and getRows expose the totals.
 */
package dormenia.boardhelpers;

public class ScoreHandler {
    


    private double score = 0;
    private int rows = 0;

    private static final int ROW_POINT = 100;
    private static final double MULTIPLE_ROW_BONUS_FACTOR = 0.5;
    



    /**
     * The height argument is not used, and zero rows change nothing. The bonus is 2^(rows-2) x 50,
     * so two rows give 200+50=250, three give 300+100=400, and four give 400+200=600.
     */
    public void hasLanded(int eliminatedRows, int height) {
        if (eliminatedRows != 0) {
            int points = ROW_POINT * eliminatedRows;
            if (eliminatedRows > 1) {
                // Bonus doubles for every eliminated row beyond the second
                int i = 1;
                for (int n = 3;n <= eliminatedRows; n++)
                    i *= 2;
                points += i * MULTIPLE_ROW_BONUS_FACTOR * ROW_POINT;
            }
            score += points;
            rows += eliminatedRows;
        }
    }

    public int getScore() {
        return (int) score;
    }

    public int getRows() {
        
        return rows;
    }
}
