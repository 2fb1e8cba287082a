package unnamed;

/** Makes a new scope from a prototype with one more value bound (library-internal). */
public interface PrototypeFactory {
    ScriptContext create(ScriptValue value);
}
