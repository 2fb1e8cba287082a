/*
 * Names a field and maps annotation types to annotation instances for it. of gives an empty
 * property map, while builder passes the name to a FieldDescriptorBuilder.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map properties;

  public FieldDescriptor(String name, Map properties) {
    this.name = name;
    this.properties = properties;
  }

  public static FieldDescriptorBuilder builder(String name) {
    return new FieldDescriptorBuilder(name, (byte) 0);
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.EMPTY_MAP);
  }

  public final Annotation getProperty(Class annotationType) {
    // Returns null when no annotation of that type is stored. The cast fails if the stored value
    // is not an Annotation.
    return (Annotation) properties.get(annotationType);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public final int hashCode() {
    // Both the name and the whole property map feed the hash, which matches the two fields checked
    // in equals.
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public final String toString() {
    // Only the property values are printed, not their annotation-type keys.
    return "FieldDescriptor{"
        + "name=" + name
        + ", properties=" + properties.values()
        + "}";
  }
}
