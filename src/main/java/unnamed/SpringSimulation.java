/*
 * Computes a damped spring's position and velocity at an elapsed time from a start position and
 * velocity, using the closed-form over-, critically or under-damped solution. The first successful
 * call caches values derived from the damping ratio and natural frequency. Those two fields must
 * therefore be set beforehand, and the cached values are never recomputed.
 */
package unnamed;

public final class SpringSimulation {
    public float finalPosition;
    public double naturalFrequency;
    public boolean initialized;
    public double dampedPosA;
    public double eigenA;
    public double dampedFrequency;
    public float dampingRatio;

    // Returns the position (high 32 bits) and velocity (low 32 bits) packed as float bits.
    public final long getPositionAtTime(float f, float f2, long j) {
        if (!this.initialized) {
            // Float.MAX_VALUE marks an unset rest position. The call logs an error and returns 0,
            // and initialized stays false, so the next call checks again.
            if (this.finalPosition == Float.MAX_VALUE) {
                CastLogHelper.error("Error: Final position of the spring must be set before the animation starts");
                return 0L;
            }
            float f3 = this.dampingRatio;
            double d = f3;
            double d2 = d * d;
            if (f3 > 1.0f) {
                double d3 = this.naturalFrequency;
                double d4 = d2 - 1.0d;
                // For ζ > 1 the two real roots are -ζω ± ω√(ζ²−1). For example, ζ = 2 and ω = 1
                // give about −0.268 and −3.732.
                this.dampedPosA = Math.sqrt(d4) * d3 + -f3 * d3;
                double d5 = -this.dampingRatio;
                double d6 = this.naturalFrequency;
                this.eigenA = d5 * d6 - Math.sqrt(d4) * d6;
            } else if (f3 >= 0.0f && f3 < 1.0f) {
                double d3 = this.naturalFrequency;
                // ω_d = ω√(1−ζ²). For example, ω = 10 and ζ = 0.6 give 8. A ratio of exactly 1
                // needs nothing cached.
                this.dampedFrequency = Math.sqrt(1.0d - d2) * d3;
            }
            this.initialized = true;
        }
        // The math works in displacement from the rest position, with time converted from
        // milliseconds to seconds.
        float f4 = f - this.finalPosition;
        double d4 = j / 1000.0d;
        float f5 = this.dampingRatio;
        double position;
        double velocity;
        if (f5 > 1.0f) {
            double dCos = f4;
            double eigen = this.eigenA;
            // The coefficients split the displacement between the two exponentials. At t = 0 the
            // position equals the displacement and the velocity equals f2.
            double d6 = (eigen * dCos - f2) / (eigen - this.dampedPosA);
            double d7 = dCos - d6;
            double dExp = Math.exp(eigen * d4) * d7;
            position = Math.exp(this.dampedPosA * d4) * d6 + dExp;
            double eigen2 = this.eigenA;
            double dExp2 = Math.exp(eigen2 * d4) * (d7 * eigen2);
            double d8 = this.dampedPosA;
            velocity = Math.exp(d8 * d4) * (d6 * d8) + dExp2;
        } else if (f5 == 1.0f) {
            double d5 = this.naturalFrequency;
            double dCos = f4;
            double d6 = d5 * dCos + f2;
            double d7 = d6 * d4 + dCos;
            // Critical damping gives x(t) = (x0 + (ωx0 + v0)t)e^(−ωt); the velocity is its
            // derivative.
            position = Math.exp(-d5 * d4) * d7;
            double dExp = Math.exp(-this.naturalFrequency * d4) * d7;
            double d8 = -this.naturalFrequency;
            velocity = Math.exp(d8 * d4) * d6 + dExp * d8;
        } else {
            double d5 = 1.0d / this.dampedFrequency;
            double d6 = this.naturalFrequency;
            double dCos = f4;
            // Underdamping gives x(t) = e^(−ζωt)(x0 cos ω_d t + ((ζωx0 + v0)/ω_d) sin ω_d t).
            double d7 = (f5 * d6 * dCos + f2) * d5;
            double dExp = Math.exp(-f5 * d6 * d4);
            double d8 = Math.cos(this.dampedFrequency * d4) * dCos;
            position = dExp * (Math.sin(this.dampedFrequency * d4) * d7 + d8);
            double d9 = this.naturalFrequency;
            float f6 = this.dampingRatio;
            double dExp2 = Math.exp(-f6 * d9 * d4);
            double d10 = this.dampedFrequency;
            double d11 = Math.sin(d10 * d4) * (-d10 * dCos);
            double d12 = this.dampedFrequency;
            velocity = (Math.cos(d12 * d4) * (d7 * d12) + d11) * dExp2 + -d9 * position * f6;
        }
        long positionBits = Float.floatToRawIntBits((float) (position + this.finalPosition));
        // The position's float bits fill the high 32 bits. The velocity's bits are masked so that
        // a negative int can't sign-extend over them.
        return (Float.floatToRawIntBits((float) velocity) & 4294967295L) | (positionBits << 32);
    }
}
