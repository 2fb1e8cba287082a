/*
 * Scores a byte matrix by its long runs of equal cells, read along rows or along columns. Each run
 * of five or more equal cells adds its length minus 2.
 */
package unnamed;

public abstract class MaskPenalty {
    public static int countRunPenalty(Listener matrix, boolean isHorizontal) {
        int numbers = matrix.width;
        int length = matrix.height;
        if (isHorizontal) {
            // When isHorizontal is true, the outer loop covers height rows and the inner loop
            // walks matrix.width cells of [y][x]; otherwise it walks columns through [x][y].
            numbers = length;
        }
        int width = isHorizontal ? matrix.width : length;
        int length_twice_neg = 0;
        for (int y = 0; y < numbers; y++) {
            // The -1 seed only resets the run; if the first cell is -1 too, run_count still counts
            // that cell correctly from 0 to 1.
            byte byte_value = -1;
            int run_count = 0;
            for (int x = 0; x < width; x++) {
                byte current_byte = isHorizontal ? ((byte[][]) matrix.matrix)[y][x] : ((byte[][]) matrix.matrix)[x][y];
                if (current_byte == byte_value) {
                    run_count++;
                } else if (run_count >= 5) {
                    // A finished run of 7 adds 5, and a run of 5 adds 3.
                    length_twice_neg += run_count - 2;
                    run_count = 1;
                    byte_value = current_byte;
                } else {
                    run_count = 1;
                    byte_value = current_byte;
                }
            }
            // Counts a run that reaches the end of the line, because no differing cell ever closes
            // it.
            if (run_count >= 5) {
                length_twice_neg += run_count - 2;
            }
        }
        return length_twice_neg;
    }
}
