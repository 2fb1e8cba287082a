/*
 * Wraps a key code stored as a long and compares by that value. The static block packs platform
 * key numbers with LongPacking.shiftToHighBits and keeps the result in a named constant for only a
 * few of them. Every other packing call runs during class initialization, but its result is
 * discarded. equals, hashCode and sameCode all compare the raw long.
 */
package unnamed;

public final class KeyCode {
   /**
    * Zero as an int, assigned directly rather than through shiftToHighBits like the other
    * constants.
    */
   public static final int UNKNOWN;
   public static final long BACK;
   public static final long KEY_260;
   public static final long KEY_261;
   public static final long DPAD_UP;
   public static final long DPAD_DOWN;
   public static final long DPAD_LEFT;
   public static final long DPAD_RIGHT;
   public static final long DPAD_CENTER;
   public static final long TAB;
   public static final long ENTER;
   public static final long ESCAPE;
   public static final long PAGE_UP;
   public static final long PAGE_DOWN;
   public static final long NUMPAD_ENTER;
   /**
    * Holds a packed value, such as BACK, and not the raw key number it was built from.
    */
   public final long keyCode;

   static {
      UNKNOWN = 0;
      // The results of these calls are discarded; only calls whose result is assigned to a
      // constant leave a usable value.
      LongPacking.shiftToHighBits(0);
      LongPacking.shiftToHighBits(1);
      LongPacking.shiftToHighBits(2);
      LongPacking.shiftToHighBits(3);
      // BACK equals shiftToHighBits(4), not 4, so raw numbers must be packed the same way before
      // comparing them with these constants.
      BACK = LongPacking.shiftToHighBits(4);
      LongPacking.shiftToHighBits(259);
      KEY_260 = LongPacking.shiftToHighBits(260);
      KEY_261 = LongPacking.shiftToHighBits(261);
      // Packs five numbers per call; nothing it returns is kept here.
      KeyCodeHelper.packAll(262, 263, 280, 281, 282);
      LongPacking.shiftToHighBits(283);
      LongPacking.shiftToHighBits(5);
      LongPacking.shiftToHighBits(6);
      DPAD_UP = LongPacking.shiftToHighBits(19);
      DPAD_DOWN = LongPacking.shiftToHighBits(20);
      DPAD_LEFT = LongPacking.shiftToHighBits(21);
      DPAD_RIGHT = LongPacking.shiftToHighBits(22);
      DPAD_CENTER = LongPacking.shiftToHighBits(23);
      KeyCodeHelper.packAll(268, 269, 270, 271, 24);
      KeyCodeHelper.packAll(25, 26, 27, 28, 7);
      KeyCodeHelper.packAll(8, 9, 10, 11, 12);
      KeyCodeHelper.packAll(13, 14, 15, 16, 81);
      KeyCodeHelper.packAll(69, 17, 70, 18, 29);
      KeyCodeHelper.packAll(30, 31, 32, 33, 34);
      KeyCodeHelper.packAll(35, 36, 37, 38, 39);
      KeyCodeHelper.packAll(40, 41, 42, 43, 44);
      KeyCodeHelper.packAll(45, 46, 47, 48, 49);
      KeyCodeHelper.packAll(50, 51, 52, 53, 54);
      KeyCodeHelper.packAll(55, 56, 57, 58, 59);
      LongPacking.shiftToHighBits(60);
      TAB = LongPacking.shiftToHighBits(61);
      LongPacking.shiftToHighBits(62);
      LongPacking.shiftToHighBits(63);
      LongPacking.shiftToHighBits(64);
      LongPacking.shiftToHighBits(65);
      ENTER = LongPacking.shiftToHighBits(66);
      LongPacking.shiftToHighBits(67);
      LongPacking.shiftToHighBits(112);
      // ESCAPE is packed from 111 even though it follows 112; each constant depends only on its
      // own argument, so call order does not change the values.
      ESCAPE = LongPacking.shiftToHighBits(111);
      KeyCodeHelper.packAll(113, 114, 115, 116, 117);
      KeyCodeHelper.packAll(118, 119, 120, 121, 122);
      KeyCodeHelper.packAll(123, 124, 277, 278, 279);
      KeyCodeHelper.packAll(68, 71, 72, 76, 73);
      KeyCodeHelper.packAll(74, 75, 77, 78, 79);
      LongPacking.shiftToHighBits(80);
      LongPacking.shiftToHighBits(82);
      LongPacking.shiftToHighBits(83);
      LongPacking.shiftToHighBits(84);
      // PAGE_UP and PAGE_DOWN are packed from the adjacent numbers 92 and 93.
      PAGE_UP = LongPacking.shiftToHighBits(92);
      PAGE_DOWN = LongPacking.shiftToHighBits(93);
      KeyCodeHelper.packAll(94, 95, 96, 97, 98);
      KeyCodeHelper.packAll(99, 100, 101, 102, 103);
      KeyCodeHelper.packAll(104, 105, 106, 107, 108);
      KeyCodeHelper.packAll(109, 110, 188, 189, 190);
      KeyCodeHelper.packAll(191, 192, 193, 194, 195);
      KeyCodeHelper.packAll(196, 197, 198, 199, 200);
      KeyCodeHelper.packAll(201, 202, 203, 125, 131);
      KeyCodeHelper.packAll(132, 133, 134, 135, 136);
      KeyCodeHelper.packAll(137, 138, 139, 140, 141);
      KeyCodeHelper.packAll(142, 143, 144, 145, 146);
      KeyCodeHelper.packAll(147, 148, 149, 150, 151);
      KeyCodeHelper.packAll(152, 153, 154, 155, 156);
      LongPacking.shiftToHighBits(157);
      LongPacking.shiftToHighBits(158);
      LongPacking.shiftToHighBits(159);
      // NUMPAD_ENTER is packed from 160 and ENTER from 66, so comparing the two gives false.
      NUMPAD_ENTER = LongPacking.shiftToHighBits(160);
      KeyCodeHelper.packAll(161, 162, 163, 126, 127);
      KeyCodeHelper.packAll(85, 86, 130, 87, 88);
      KeyCodeHelper.packAll(89, 90, 128, 222, 129);
      KeyCodeHelper.packAll(226, 272, 273, 274, 275);
      KeyCodeHelper.packAll(91, 164, 165, 166, 167);
      KeyCodeHelper.packAll(168, 169, 170, 171, 172);
      KeyCodeHelper.packAll(173, 174, 175, 176, 177);
      KeyCodeHelper.packAll(178, 179, 180, 181, 182);
      KeyCodeHelper.packAll(183, 184, 185, 186, 187);
      KeyCodeHelper.packAll(204, 205, 206, 207, 208);
      KeyCodeHelper.packAll(209, 210, 211, 212, 213);
      KeyCodeHelper.packAll(214, 215, 216, 217, 218);
      KeyCodeHelper.packAll(219, 220, 221, 223, 224);
      KeyCodeHelper.packAll(276, 225, 229, 230, 231);
      KeyCodeHelper.packAll(232, 233, 234, 235, 236);
      KeyCodeHelper.packAll(237, 238, 239, 240, 241);
      KeyCodeHelper.packAll(242, 243, 244, 245, 246);
      KeyCodeHelper.packAll(247, 248, 249, 250, 251);
      KeyCodeHelper.packAll(252, 253, 254, 255, 256);
      KeyCodeHelper.packAll(257, 258, 264, 265, 266);
      KeyCodeHelper.packAll(267, 284, 285, 286, 287);
      LongPacking.shiftToHighBits(288);
   }

   public KeyCode(long keyCode) {
      this.keyCode = keyCode;
   }

   /**
    * Compares two packed codes without boxing them into KeyCode; gives the same answer as equals
    * on two wrapped values.
    */
   public static final boolean sameCode(long first, long second) {
      return first == second;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof KeyCode) {
         long otherCode = ((KeyCode)other).keyCode;
         if (this.keyCode == otherCode) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Hashes the same long that equals compares, so equal key codes always hash alike.
      return Long.valueOf(this.keyCode).hashCode();
   }

   @Override
   public final String toString() {
      // Prints the packed value with the "Key code: " prefix, not the original key number.
      return StringBuilders.withPrefix(this.keyCode, "Key code: ");
   }
}
