/*
 * Represents an immutable point on the time line as whole epoch seconds in a_4 plus a nanosecond
 * part in b_3. Factories end in D, which shares the zero instance c and range-checks the seconds;
 * F and G first combine seconds with a nanosecond adjustment. Unit arithmetic in c and r reduces
 * the b units it lists to a seconds and nanos pair for G. u reads the seconds and the three
 * sub-second fields; g reads the sub-second ones as int; b sets all four. Fields and units of
 * other types are handed back to their own objects.
 */
package j$.time;

import j$.time.format.DateTimeFormatter;
import j$.time.temporal.TemporalAccessor;
import j$.util.Objects;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class Instant implements j$.time.temporal.m, j$.time.temporal.n, Comparable, Serializable {
    /**
     * D returns this shared object whenever both parts are zero.
     */
    public static final Instant c = new Instant(0, 0);
    private static final long serialVersionUID = -665713676816604388L;
    public final int b_3;
    public final long a_4;

    static {
        F(-31557014167219200L, 0);
        F(31556889864403199L, 999999999);
    }

    public Instant(long seconds, int nanos) {
        this.a_4 = seconds;
        this.b_3 = nanos;
    }

    public static Instant D(long seconds, int nanos) {
        // nanos widens to long, so the OR is zero only when both values are zero; only the seconds
        // are range-checked.
        if ((nanos | seconds) == 0) {
            return c;
        }
        if (seconds >= -31557014167219200L && seconds <= 31556889864403199L) {
            return new Instant(seconds, nanos);
        }
        // Out-of-range seconds go to i.k with this message; null follows if that call returns.
        i.k("Instant exceeds minimum or maximum instant");
        return null;
    }

    /**
     * An Instant is returned as is, before the null check. Any other accessor supplies
     * INSTANT_SECONDS via u and NANO_OF_SECOND via g for F, and a c thrown there goes to i.h.
     */
    public static Instant E(TemporalAccessor temporalAccessor) {
        if (temporalAccessor instanceof Instant) {
            return (Instant) temporalAccessor;
        }
        Objects.requireNonNull(temporalAccessor, "temporal");
        try {
            return F(temporalAccessor.u(j$.time.temporal.a.INSTANT_SECONDS), temporalAccessor.g(j$.time.temporal.a.NANO_OF_SECOND));
        } catch (c e) {
            i.h("Unable to obtain Instant from TemporalAccessor: ", temporalAccessor, temporalAccessor.getClass().getName(), e);
            return null;
        }
    }

    public static Instant ofEpochMilli(long epochMilli) {
        // The cast applies to a.S's result before the multiplication, so the product by 1,000,000
        // is int arithmetic.
        return D(a.T(epochMilli, 1000), (int) a.S(epochMilli, 1000) * 1000000);
    }

    public static Instant F(long epochSecond, long nanoAdjustment) {
        return D(a.P(epochSecond, a.T(nanoAdjustment, 1000000000)), (int) a.S(nanoAdjustment, 1000000000));
    }

    public static Instant parse(CharSequence charSequence) {
        return (Instant) DateTimeFormatter.g.a(charSequence, new h((byte) 0));
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        // Direct deserialization always fails; the written form is the replacement from
        // writeReplace, an s tagged with byte 2.
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    private Object writeReplace() {
        return new s((byte) 2, this);
    }

    /**
     * Returns this when both amounts are zero; otherwise whole seconds in nanosToAdd join the
     * seconds, and the rest is added to b_3 before F.
     */
    public final Instant G(long secondsToAdd, long nanosToAdd) {
        if ((secondsToAdd | nanosToAdd) == 0) {
            return this;
        }
        // Java's / and % truncate toward zero, so -1,500,000,000 nanos give -1 second and
        // -500,000,000, and b_3 plus that rest may fall outside 0..999,999,999.
        return F(a.P(a.P(this.a_4, secondsToAdd), nanosToAdd / 1000000000), this.b_3 + (nanosToAdd % 1000000000));
    }

    @Override
    public final Instant c(long amountToAdd, j$.time.temporal.s unit) {
        // Units not of type b add themselves via unit.g.
        if (!(unit instanceof j$.time.temporal.b)) {
            return (Instant) unit.g(this, amountToAdd);
        }
        switch ((j$.time.temporal.b) unit) {
            case NANOS:
                return G(0, amountToAdd);
            case MICROS:
                // Sub-second amounts split into whole seconds and a nanosecond rest, e.g.
                // 2,500,000 micros become 2 seconds and 500,000,000 nanos.
                return G(amountToAdd / 1000000, (amountToAdd % 1000000) * 1000);
            case MILLIS:
                return G(amountToAdd / 1000, (amountToAdd % 1000) * 1000000);
            case SECONDS:
                return G(amountToAdd, 0);
            case MINUTES:
                // Larger units pass a.U of the amount and the unit's length in seconds: 60, 3,600,
                // 43,200 or 86,400.
                return G(a.U(amountToAdd, 60), 0);
            case HOURS:
                return G(a.U(amountToAdd, 3600), 0);
            case HALF_DAYS:
                return G(a.U(amountToAdd, 43200), 0);
            case DAYS:
                return G(a.U(amountToAdd, 86400), 0);
            default:
                i.b(unit, "Unsupported unit: ");
                return null;
        }
    }

    public OffsetDateTime atOffset(ZoneOffset zoneOffset) {
        return OffsetDateTime.D(this, zoneOffset);
    }

    public ZonedDateTime atZone(ZoneId zoneId) {
        Objects.requireNonNull(this, "instant");
        Objects.requireNonNull(zoneId, "zone");
        return ZonedDateTime.l(this.a_4, this.b_3, zoneId);
    }

    @Override
    public final j$.time.temporal.m b(long newValue, j$.time.temporal.q field) {
        Instant instant = this;
        if (!(field instanceof j$.time.temporal.a)) {
            return (Instant) field.l(this, newValue);
        }
        j$.time.temporal.a chronoField = (j$.time.temporal.a) field;
        chronoField.r(newValue);
        switch (chronoField) {
            case NANO_OF_SECOND:
                // Every case returns this when the value already matches, so no new object is
                // made.
                if (newValue != instant.b_3) {
                    return D(instant.a_4, (int) newValue);
                }
                return instant;
            case MICRO_OF_SECOND:
                // Micros and millis scale to nanos after an int cast, e.g. 250 millis become
                // 250,000,000; the seconds are kept.
                int nanosFromMicros = ((int) newValue) * 1000;
                if (nanosFromMicros != instant.b_3) {
                    return D(instant.a_4, nanosFromMicros);
                }
                return instant;
            case MILLI_OF_SECOND:
                int nanosFromMillis = ((int) newValue) * 1000000;
                if (nanosFromMillis != instant.b_3) {
                    return D(instant.a_4, nanosFromMillis);
                }
                return instant;
            case INSTANT_SECONDS:
                if (newValue != instant.a_4) {
                    return D(newValue, instant.b_3);
                }
                return instant;
            default:
                throw new j$.time.temporal.t(d.a("Unsupported field: ", field));
        }
    }

    @Override
    public final int compareTo(Object obj) {
        Instant instant = (Instant) obj;
        int compare = Long.compare(this.a_4, instant.a_4);
        if (compare != 0) {
            return compare;
        }
        // Seconds decide; only on a tie does the difference of the nanosecond parts give the sign.
        return this.b_3 - instant.b_3;
    }

    @Override
    public final boolean d(j$.time.temporal.q field) {
        if (field instanceof j$.time.temporal.a) {
            // Of the a fields, only these four are supported.
            return field == j$.time.temporal.a.INSTANT_SECONDS || field == j$.time.temporal.a.NANO_OF_SECOND || field == j$.time.temporal.a.MICRO_OF_SECOND || field == j$.time.temporal.a.MILLI_OF_SECOND;
        }
        return field != null && field.g(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Instant)) {
            return false;
        }
        Instant instant = (Instant) obj;
        if (this.a_4 == instant.a_4 && this.b_3 == instant.b_3) {
            return true;
        }
        return false;
    }

    @Override
    public final int g(j$.time.temporal.q field) {
        if (!(field instanceof j$.time.temporal.a)) {
            return j$.time.temporal.r.d(this, field).a(field.j(this), field);
        }
        switch ((j$.time.temporal.a) field) {
            case NANO_OF_SECOND:
                return this.b_3;
            case MICRO_OF_SECOND:
                // Integer division truncates, e.g. 123,456,789 nanos read as 123,456 micros and
                // 123 millis.
                return this.b_3 / 1000;
            case MILLI_OF_SECOND:
                return this.b_3 / 1000000;
            case INSTANT_SECONDS:
                j$.time.temporal.a chronoField = j$.time.temporal.a.INSTANT_SECONDS;
                long seconds = this.a_4;
                chronoField.b_3.a(seconds, chronoField);
                break;
        }
        throw new j$.time.temporal.t(d.a("Unsupported field: ", field));
    }

    @Override
    public final j$.time.temporal.m h(LocalDate localDate) {
        return (Instant) a.a(localDate, this);
    }

    @Override
    public final int hashCode() {
        long seconds = this.a_4;
        // XOR of the high and low 32 bits folds the seconds into an int; the nanos are added times
        // 51.
        return (this.b_3 * 51) + ((int) (seconds ^ (seconds >>> 32)));
    }

    @Override
    public final j$.time.temporal.u i(j$.time.temporal.q field) {
        return j$.time.temporal.r.d(this, field);
    }

    @Override
    public final Object j(h query) {
        // Query r.c is answered with NANOS, the six listed next with null, and any other query
        // computes its own answer via f.
        if (query == j$.time.temporal.r.c) {
            return j$.time.temporal.b.NANOS;
        }
        if (query == j$.time.temporal.r.b || query == j$.time.temporal.r.a || query == j$.time.temporal.r.e || query == j$.time.temporal.r.d_3 || query == j$.time.temporal.r.f || query == j$.time.temporal.r.g) {
            return null;
        }
        return query.f(this);
    }

    @Override
    public final j$.time.temporal.m l(j$.time.temporal.m temporal) {
        // Copies the seconds first, then the nanos, into the target.
        return temporal.b(this.a_4, j$.time.temporal.a.INSTANT_SECONDS).b(this.b_3, j$.time.temporal.a.NANO_OF_SECOND);
    }

    @Override
    public final j$.time.temporal.m r(long amountToSubtract, j$.time.temporal.b unit) {
        Instant instant;
        long negated;
        // Negating Long.MIN_VALUE overflows back to itself, so that case adds Long.MAX_VALUE and
        // then 1, which together make 2^63.
        if (amountToSubtract == Long.MIN_VALUE) {
            instant = c(Long.MAX_VALUE, unit);
            negated = 1;
        } else {
            instant = this;
            negated = -amountToSubtract;
        }
        return instant.c(negated, unit);
    }

    public long toEpochMilli() {
        // The first branch covers non-negative seconds, or a nanos part of zero or less.
        if (this.a_4 >= 0 || this.b_3 <= 0) {
            return a.P(a.U(this.a_4, 1000), this.b_3 / 1000000);
        }
        // Otherwise one second moves into the millisecond term: a_4 + 1 and b_3 / 1000000 - 1000
        // describe the same time, e.g. a_4 = -1 and b_3 = 500,000,000 give 0 and -500.
        return a.P(a.U(this.a_4 + 1, 1000), (this.b_3 / 1000000) - 1000);
    }

    @Override
    public final String toString() {
        // Uses formatter g, the same instance parse reads with.
        return DateTimeFormatter.g.format(this);
    }

    @Override
    public final long u(j$.time.temporal.q field) {
        if (!(field instanceof j$.time.temporal.a)) {
            return field.j(this);
        }
        switch ((j$.time.temporal.a) field) {
            case NANO_OF_SECOND:
                return this.b_3;
            case MICRO_OF_SECOND:
                return this.b_3 / 1000;
            case MILLI_OF_SECOND:
                return this.b_3 / 1000000;
            case INSTANT_SECONDS:
                // Unlike g, this long read returns INSTANT_SECONDS directly.
                return this.a_4;
            default:
                throw new j$.time.temporal.t(d.a("Unsupported field: ", field));
        }
    }
}
