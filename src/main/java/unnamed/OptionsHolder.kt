package unnamed

/** Holds one options value; kind tells what the value is. */
class OptionsHolder(val kind: Byte) {
  var value: Any? = null
}
