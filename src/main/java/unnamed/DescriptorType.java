/*
 * Annotation with an int id and a yb9 kind, which defaults to DEFAULT.
 */
package unnamed;

public @interface DescriptorType {
   int id();

   yb9 kind() default yb9.DEFAULT;
}
