/*
 * Holds four rulers for a rectangle, either as a leaf named by a string (kind 1) or as a composite
 * of child RectRulers (kind 0). A composite builds each of its rulers from the matching ruler of
 * every child, so children must be fully constructed first. The getters return the same field
 * whatever the kind; kind only changes toString.
 */
package unnamed;

import java.io.Serializable;

public final class RectRulers {
  public final byte kind;
  public final Serializable data;

  public RectRulers(String data) {
    this.kind = 1;
    // Leaf rulers have no source and alternate the byte flag 1, 0, 1, 0, the same pattern the
    // composite constructor uses.
    this.firstRuler = new Ruler(null, (byte) 1);
    this.secondRuler = new Ruler(null, (byte) 0);
    this.thirdRuler = new Ruler(null, (byte) 1);
    this.fourthRuler = new Ruler(null, (byte) 0);
    this.data = data;
  }

  public RectRulers(RectRulers[] rects) {
    this.kind = 0;
    this.data = rects;
    // Each side gets its own array sized to the child count; with two children, each merger or
    // combiner receives two rulers.
    int count = rects.length;
    Ruler[] firstRulers = new Ruler[count];
    for (int i = 0; i < count; i++) {
      firstRulers[i] = ((RectRulers[]) data)[i].getFirstRuler();
    }
    // First and third rulers combine children through RulerMerger with modes 0 and 1, second and
    // fourth through RulerCombiner with modes 0 and 1.
    RulerMerger firstMerger = new RulerMerger(firstRulers, (byte) 0);
    this.firstRuler = new Ruler(firstMerger, (byte) 1);
    count = ((RectRulers[]) data).length;
    Ruler[] secondRulers = new Ruler[count];
    for (int i = 0; i < count; i++) {
      secondRulers[i] = ((RectRulers[]) data)[i].getSecondRuler();
    }
    RulerCombiner secondCombiner = new RulerCombiner(secondRulers, (byte) 0);
    this.secondRuler = new Ruler(secondCombiner, (byte) 0);
    count = ((RectRulers[]) data).length;
    Ruler[] thirdRulers = new Ruler[count];
    for (int i = 0; i < count; i++) {
      thirdRulers[i] = ((RectRulers[]) data)[i].getThirdRuler();
    }
    RulerMerger thirdMerger = new RulerMerger(thirdRulers, (byte) 1);
    this.thirdRuler = new Ruler(thirdMerger, (byte) 1);
    count = ((RectRulers[]) data).length;
    Ruler[] fourthRulers = new Ruler[count];
    for (int i = 0; i < count; i++) {
      fourthRulers[i] = ((RectRulers[]) data)[i].getFourthRuler();
    }
    RulerCombiner fourthCombiner = new RulerCombiner(fourthRulers, (byte) 1);
    this.fourthRuler = new Ruler(fourthCombiner, (byte) 0);
  }

  public final Ruler firstRuler;

  public final Ruler getFirstRuler() {
    switch (this.kind) {
      case 0:
        return this.firstRuler;
      case 1:
        return this.firstRuler;
    }
    return this.firstRuler;
  }

  public final Ruler secondRuler;

  public final Ruler getSecondRuler() {
    switch (this.kind) {
      case 0:
        return this.secondRuler;
      case 1:
        return this.secondRuler;
    }
    return this.secondRuler;
  }

  public final Ruler thirdRuler;

  public final Ruler getThirdRuler() {
    switch (this.kind) {
      case 0:
        return this.thirdRuler;
      case 1:
        return this.thirdRuler;
    }
    return this.thirdRuler;
  }

  public final Ruler fourthRuler;

  public final Ruler getFourthRuler() {
    switch (this.kind) {
      case 0:
        return this.fourthRuler;
      case 1:
        return this.fourthRuler;
    }
    return this.fourthRuler;
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 0:
        // A composite prints its children joined by ArrayUtils.joinToString; a leaf wraps its
        // string between "RectRulers(" and ')'.
        return ArrayUtils.joinToString((RectRulers[]) data, null, 57);
    }
    return StringConcat.enclose(')', "RectRulers(", (String) data);
  }
}
