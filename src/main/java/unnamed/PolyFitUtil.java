/*
 * Feeds pointer positions into two per-axis sample trackers and fits polynomials by least squares.
 * updateTrack clears both trackers on a pointer-down, then, unless the pointer went up, adds each
 * historical point and the current position, taking x from the high 32 bits and y from the low 32
 * bits of the packed offset as float bits. It saves the event time in lastEventTime, which the
 * next call compares against. leastSquaresFit fits a polynomial of degree at most 2 through (xs,
 * ys) with a Gram-Schmidt QR decomposition and back substitution, and dot is its inner-product
 * helper.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import kotlin.collections.EmptyList;

public abstract class PolyFitUtil {
    public static volatile boolean enabled = true;

    public static final void updateTrack(CachedCustomerInfo tracker, PointerEvent event) {
        AxisTracker yTracker = (AxisTracker) tracker.yTracker;
        AxisTracker xTracker = (AxisTracker) tracker.xTracker;
        boolean down = PointerChecks.changedToDown(event);
        long uptime = event.uptime;
        if (down) {
            DataPoint[] xSamples = (DataPoint[]) xTracker.samples;
            Arrays.fill(xSamples, 0, xSamples.length, null);
            xTracker.index = 0;
            DataPoint[] ySamples = (DataPoint[]) yTracker.samples;
            Arrays.fill(ySamples, 0, ySamples.length, null);
            yTracker.index = 0;
            tracker.lastEventTime = 0L;
        }
        if (!PointerChecks.changedToUp(event)) {
            List history = event.history;
            // A missing history counts as empty.
            if (history == null) {
                history = EmptyList.INSTANCE;
            }
            int size = ((Collection) history).size();
            for (int i = 0; i < size; i++) {
                HistoricalPoint point = (HistoricalPoint) history.get(i);
                long time = point.uptime;
                long offset = Offset.plus(point.position, 0L);
                xTracker.addDataPoint(Float.intBitsToFloat((int) (offset >> 32)), time);
                yTracker.addDataPoint(Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)), time);
            }
            long offset = Offset.plus(event.position, 0L);
            xTracker.addDataPoint(Float.intBitsToFloat((int) (offset >> 32)), uptime);
            yTracker.addDataPoint(Float.intBitsToFloat((int) (offset & 0xFFFFFFFFL)), uptime);
        }
        // Samples are dropped when the pointer goes up after a pause of more than 40 ms.
        if (PointerChecks.changedToUp(event) && uptime - tracker.lastEventTime > 40L) {
            DataPoint[] xSamples = (DataPoint[]) xTracker.samples;
            Arrays.fill(xSamples, 0, xSamples.length, null);
            xTracker.index = 0;
            DataPoint[] ySamples = (DataPoint[]) yTracker.samples;
            Arrays.fill(ySamples, 0, ySamples.length, null);
            yTracker.index = 0;
            tracker.lastEventTime = 0L;
        }
        // Written after the reset above, so even after a pause reset lastEventTime ends at this
        // event's time rather than 0.
        tracker.lastEventTime = uptime;
    }

    /**
     * Loops over first's length, so second must be at least as long; [1, 2] with [3, 4] gives 11.
     */
    public static final float dot(float[] first, float[] second) {
        int length = first.length;
        float f = 0.0f;
        for(int i = 0; i < length; ++i) {
            f += first[i] * second[i];
        }
        return f;
    }

    public static final void leastSquaresFit(float[] xs, float[] ys, int sampleCount, float[] coefficients) {
        if(sampleCount == 0) {
            ErrorHelper.illegalArgument("At least one point must be provided");
        }
        int degree = 2;
        // The sample count caps the degree: 1 sample gives a constant, 2 give a line, and 3 or
        // more give a quadratic.
        if(2 >= sampleCount) {
            degree = sampleCount - 1;
        }
        int rows = degree + 1;
        float[][] powers = new float[rows][];
        for(int row = 0; row < rows; ++row) {
            powers[row] = new float[sampleCount];
        }
        // Row r of powers holds each x raised to r, so x = 3 gives 1, 3, 9 down the rows.
        for(int sample = 0; sample < sampleCount; ++sample) {
            powers[0][sample] = 1.0f;
            for(int row = 1; row < rows; ++row) {
                powers[row][sample] = powers[row - 1][sample] * xs[sample];
            }
        }
        float[][] orthonormal = new float[rows][];
        for(int row = 0; row < rows; ++row) {
            orthonormal[row] = new float[sampleCount];
        }
        float[][] upper = new float[rows][];
        for(int row = 0; row < rows; ++row) {
            upper[row] = new float[rows];
        }
        // Gram-Schmidt decomposition of the power rows.
        for(int row = 0; row < rows; ++row) {
            float[] vector = orthonormal[row];
            float[] source = powers[row];
            System.arraycopy(source, 0, vector, 0, sampleCount);
            // Each projection uses the partly reduced vector rather than the original power row.
            for(int previous = 0; previous < row; ++previous) {
                float[] basis = orthonormal[previous];
                float projection = PolyFitUtil.dot(vector, basis);
                for(int sample = 0; sample < sampleCount; ++sample) {
                    vector[sample] -= basis[sample] * projection;
                }
            }
            float norm = (float)Math.sqrt(PolyFitUtil.dot(vector, vector));
            // Dependent rows, such as all-equal xs, are zeroed so they add nothing to the fit.
            float inverse = norm < 1E-06f ? 0.0f : 1.0f / norm;
            for(int sample = 0; sample < sampleCount; ++sample) {
                vector[sample] *= inverse;
            }
            float[] upperRow = upper[row];
            for(int column = 0; column < rows; ++column) {
                // upper is the R factor: entry (row, column) projects power row column onto
                // orthonormal row row and is zero below the diagonal.
                upperRow[column] = column < row ? 0.0f : PolyFitUtil.dot(vector, powers[column]);
            }
        }
        // Back substitution.
        for(int row = degree; -1 < row; --row) {
            // Because powers = Q R, this solves R c = Q ys from the highest row down, subtracting
            // the higher coefficients that are already known.
            float value = PolyFitUtil.dot(orthonormal[row], ys);
            float[] upperRow = upper[row];
            int next = row + 1;
            if(next <= degree) {
                int column = degree;
                while(true) {
                    value -= upperRow[column] * coefficients[column];
                    if(column == next) {
                        break;
                    }
                    --column;
                }
            }
            // A zero diagonal from a dependent row gives coefficient 0 instead of a division by
            // zero.
            coefficients[row] = upperRow[row] == 0.0f ? 0.0f : value / upperRow[row];
        }
    }
}
