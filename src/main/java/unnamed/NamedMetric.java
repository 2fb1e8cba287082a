package unnamed;

/**
 * A named metric with a current and a maximum value.
 */
public final class NamedMetric implements Metric {
    /**
     * The current value.
     */
    public final MetricGauge current;
    /**
     * The name of this metric
     */
    public final String name;
    /**
     * The maximum value.
     */
    public final MetricGauge maximum;

    /**
     * metricName must be non-null, because concat dereferences it.
     */
    public NamedMetric(final String metricName) {
        name = metricName;
        current = new MetricGauge(metricName);
        // For example, "heap" gets a maximum gauge named "heap maximum".
        final var maximumName = metricName.concat(" maximum");
        maximum = new MetricGauge(maximumName);
    }

    @Override
    public final String toString() {
        return name;
    }

}
