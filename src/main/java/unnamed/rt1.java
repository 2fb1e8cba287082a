package unnamed;

/**
 * Conversions between float, int and long values; implementers define each one.
 */
public interface rt1
{
    float B(int p0);

    float C(float p0);

    float E();

    float M(float p0);

    int T(float p0);

    long Z(long p0);

    float b();

    float b0(long p0);

    long i(long p0);

    float n(long p0);

    long y(float p0);
}
