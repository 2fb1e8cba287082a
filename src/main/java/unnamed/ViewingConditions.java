/*
 * Builds, once at class load, the default CAM16 viewing conditions from CamUtils's white point,
 * XYZ-to-RGB matrix and background luminance. The static block derives each quantity in turn, and
 * the constructor only stores values.
 */
package unnamed;

public final class ViewingConditions {
    public final float aw;
    public final float c;
    public final float nbb;
    public final float nc;
    public final float adaptingLuminance;
    public final float fl;
    public final float flRoot;
    public final float[] rgbD;
    public final float z;
    public final float ncb;
    public static final ViewingConditions DEFAULT;
    static {
        float luminance = (float) (CamUtils.backgroundLuminance() * 63.66197723675813 / 100.0);
        float[] whitePoint = CamUtils.whitePoint;
        float[][] matrix = CamUtils.xyzToRgb;
        float whiteX = whitePoint[0];
        float whiteY = whitePoint[1];
        float whiteZ = whitePoint[2];
        // Converts the white point into the model's RGB space; rW, gW and bW are reused below for
        // adaptation and white's response.
        float rW = matrix[0][0] * whiteX + matrix[0][1] * whiteY + matrix[0][2] * whiteZ;
        float gW = matrix[1][0] * whiteX + matrix[1][1] * whiteY + matrix[1][2] * whiteZ;
        float bW = matrix[2][0] * whiteX + matrix[2][1] * whiteY + matrix[2][2] * whiteZ;
        // Degree of adaptation, clamped to the range 0 to 1.
        float degree = (1.0F - (float) Math.exp((-luminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Blends each channel's full correction 100 / white with no correction: degree 1 gives 100
        // / rW, degree 0 gives 1.
        float[] rgbFactors = {
                100.0F / rW * degree + 1.0F - degree,
                100.0F / gW * degree + 1.0F - degree,
                100.0F / bW * degree + 1.0F - degree};
        // k and its fourth power feed the luminance adaptation factor fl.
        float k = 1.0F / (5.0F * luminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = 0.1F * k4F * k4F * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        float backgroundRatio = CamUtils.backgroundLuminance() / whitePoint[1];
        double ratio = backgroundRatio;
        // z is 1.48 plus the square root of the background-to-white ratio.
        float z = (float) Math.sqrt(ratio) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(ratio, 0.2);
        float[] rgbAFactors = {
                (float) Math.pow(rgbFactors[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbFactors[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbFactors[2] * fl * bW / 100.0, 0.42)};
        float rA = rgbAFactors[0];
        float gA = rgbAFactors[1];
        float bA = rgbAFactors[2];
        // Compresses each adapted channel as 400 * x / (x + 27.13).
        float[] rgbA = {rA * 400.0F / (rA + 27.13F), gA * 400.0F / (gA + 27.13F), 400.0F * bA / (bA + 27.13F)};
        float redGreen = rgbA[0] * 2.0F + rgbA[1];
        // Achromatic response of white: (2R + G + 0.05B) scaled by nbb.
        float aw = (rgbA[2] * 0.05F + redGreen) * nbb;
        // ncb reuses nbb, c is 0.69 and nc is 1.0, and flRoot is the fourth root of fl.
        DEFAULT = new ViewingConditions(backgroundRatio, aw, nbb, nbb, 0.69F, 1.0F, rgbFactors, fl,
                (float) Math.pow(fl, 0.25), z);
    }
    public ViewingConditions(float adaptingLuminance, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl,
                              float flRoot, float z) {
        this.adaptingLuminance = adaptingLuminance;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }
}
