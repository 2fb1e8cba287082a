/*
 * Renders a protobuf-lite message as indented text through reflection. printMessage classifies the
 * message's getters, setters and has-methods, decides which fields count as set, and passes each
 * one to printField. printField expands lists and maps into one entry per element and converts
 * names to snake_case. It quotes and escapes strings and byte strings, and recurses into nested
 * messages and map entries two spaces deeper. Extension entries and unknown fields are printed
 * after the regular fields.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Shared buffer of 80 spaces; appendIndent copies from it in chunks of at most 80 instead of
     * appending spaces one at a time.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(TextFormatPrinter.SPACES, ' ');
    }

    public static void printField(final StringBuilder sb, final int indent, final String name, final Object value) {
        // A list is not printed as one block: each element becomes its own line under the same
        // name, so [1, 2] named tags prints tags: 1 and tags: 2.
        if (value instanceof List) {
            for (final Object next : (List) value) {
                printField(sb, indent, name, next);
            }
            return;
        }
        // Each map entry is printed as its own Map.Entry block under the same name.
        if (value instanceof Map) {
            for (final Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                printField(sb, indent, name, entry);
            }
            return;
        }

        // Every field begins with a newline, so the output starts with one and has no trailing
        // newline.
        sb.append('\n');
        appendIndent(indent, sb);

        // Convert the camelCase name to snake_case
        String fieldName = name;
        // For example, userId becomes user_id and URL becomes u_r_l; an empty name is kept as it
        // is.
        if (!name.isEmpty()) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(Character.toLowerCase(name.charAt(0)));
            for (int i = 1; i < name.length(); ++i) {
                final char c = name.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb2.append("_");
                }
                sb2.append(Character.toLowerCase(c));
            }
            fieldName = sb2.toString();
        }
        sb.append(fieldName);

        if (value instanceof String) {
            sb.append(": \"");
            final String s = (String) value;
            // Strings are encoded to bytes with CharsetConstants.CHARSET and escaped by the same
            // routine that handles byte strings.
            sb.append(CancellationBase.escape(new LiteralByteString(s.getBytes(CharsetConstants.CHARSET))));
            sb.append('\"');
        } else if (value instanceof ByteString) {
            sb.append(": \"");
            sb.append(CancellationBase.escape((ByteString) value));
            sb.append('\"');
        } else if (value instanceof GeneratedMessageLite) {
            sb.append(" {");
            printMessage((GeneratedMessageLite) value, sb, indent + 2);
            sb.append("\n");
            appendIndent(indent, sb);
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            // Map entries become blocks holding a key field and a value field, each printed
            // recursively, so a message or list in the value nests correctly.
            final int n2 = indent + 2;
            sb.append(" {");
            final Map.Entry entry = (Map.Entry) value;
            printField(sb, n2, "key", entry.getKey());
            printField(sb, n2, "value", entry.getValue());
            sb.append("\n");
            appendIndent(indent, sb);
            sb.append("}");
        } else {
            // Any other value, including numbers, booleans, enums and null, is appended in its
            // string form.
            sb.append(": ");
            sb.append(value);
        }
    }

    /**
     * Example: an indent of 170 appends 80, then 80, then 10 spaces; zero or a negative indent
     * appends nothing.
     */
    public static void appendIndent(final int n, final StringBuilder sb) {
        int n2 = n;
        while (n2 > 0) {
            int n3 = 80;
            if (n2 <= 80) {
                n3 = n2;
            }
            sb.append(TextFormatPrinter.SPACES, 0, n3);
            n2 -= n3;
        }
    }

    public static void printMessage(final GeneratedMessageLite generatedMessageLite, final StringBuilder sb, final int indent) {
        final HashSet<String> set = new HashSet<String>();
        final HashMap<String, Method> hashMap = new HashMap<String, Method>();
        // Sorted by getter name, which makes regular fields print in alphabetical order.
        final TreeMap<String, Method> treeMap = new TreeMap<String, Method>();
        // getDeclaredMethods returns only methods of the message's own class, not inherited ones.
        final Method[] declaredMethods = generatedMessageLite.getClass().getDeclaredMethods();
        for (int length = declaredMethods.length, i = 0; i < length; ++i) {
            final Method method = declaredMethods[i];
            // Setters are recorded by name whatever their visibility or parameters; has and get
            // methods count only when public and taking no arguments.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    set.add(method.getName());
                }
                else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    }
                    else if (method.getName().startsWith("get")) {
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        final Iterator<Map.Entry<String, Method>> iterator = treeMap.entrySet().iterator();

        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            Map.Entry<String, Method> entry = iterator.next();
            final String s2 = entry.getKey().substring(3);
            // A getter such as getTagsList that returns exactly java.util.List prints its elements
            // under tags; names ending in OrBuilderList, and a bare getList, fall through to the
            // checks below.
            if (s2.endsWith("List") && !s2.endsWith("OrBuilderList") && !s2.equals("List")) {
                final Method listGetter = entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(sb, indent, s2.substring(0, s2.length() - 4), GeneratedMessageLite.c(listGetter, generatedMessageLite));
                    continue;
                }
            }
            if (s2.endsWith("Map") && !s2.equals("Map")) {
                final Method method2 = entry.getValue();
                // Map fields need a public, non-deprecated getter that returns exactly
                // java.util.Map, so getLabelsMap prints as labels.
                if (method2 != null && method2.getReturnType().equals(Map.class) && !method2.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(method2.getModifiers())) {
                    printField(sb, indent, s2.substring(0, s2.length() - 3), GeneratedMessageLite.c(method2, generatedMessageLite));
                    continue;
                }
            }
            // Any other getter counts as a field only when a method named set followed by the same
            // stem exists.
            if (set.contains("set" + s2)) {
                if (s2.endsWith("Bytes")) {
                    // For example, getNameBytes is skipped whenever getName also exists, so that
                    // field prints only once.
                    if (treeMap.containsKey("get" + s2.substring(0, s2.length() - 5))) {
                        continue;
                    }
                }
                final Method method3 = entry.getValue();
                // When a has-method exists, calling it decides presence, and the default-value
                // checks below are not applied.
                final Method method4 = hashMap.get("has" + s2);
                if (method3 != null) {
                    final Object c = GeneratedMessageLite.c(method3, generatedMessageLite);
                    if (method4 == null) {
                        // Without a has-method, fields holding their default value are skipped
                        if (c instanceof Boolean) {
                            if (!(boolean)c) {
                                continue;
                            }
                        } else if (c instanceof Integer) {
                            if ((int)c == 0) {
                                continue;
                            }
                        } else if (c instanceof Float) {
                            // The raw-bit test skips only positive zero: -0.0 and NaN have nonzero
                            // bits and are printed, and doubles are handled the same way.
                            if (Float.floatToRawIntBits((float)c) == 0) {
                                continue;
                            }
                        } else if (c instanceof Double) {
                            if (Double.doubleToRawLongBits((double)c) == 0L) {
                                continue;
                            }
                        } else {
                            boolean b;
                            if (c instanceof String) {
                                b = c.equals("");
                            }
                            else if (c instanceof ByteString) {
                                b = c.equals(ByteString.b);
                            }
                            else if (c instanceof MessageLite) {
                                b = (c == ((GeneratedMessageLite) (MessageLite) c).j(6, null));
                            }
                            else {
                                // An enum value with ordinal 0 is treated as unset.
                                b = (c instanceof Enum && ((Enum)c).ordinal() == 0);
                            }
                            if (b) {
                                continue;
                            }
                        }
                    }
                    else if (!(boolean)GeneratedMessageLite.c(method4, generatedMessageLite)) {
                        continue;
                    }
                    printField(sb, indent, s2, c);
                }
            }
        }

        if (generatedMessageLite instanceof ExtendableMessage) {
            // Extension entries are printed after the regular fields, each under the same
            // bracketed name.
            final Iterator iterator2 = ((ExtendableMessage) generatedMessageLite).zzb.c();
            while (iterator2.hasNext()) {
                final Map.Entry entry2 = (Map.Entry) iterator2.next();
                final ExtensionDescriptor descriptor = (ExtensionDescriptor) entry2.getKey();
                printField(sb, indent, "[202056002]", entry2.getValue());
            }
        }

        final UnknownFieldSetLite unknownFields = generatedMessageLite.zzc;
        if (unknownFields != null) {
            for (int j = 0; j < unknownFields.a; ++j) {
                // Each unknown field is named by its entry in b shifted right by three bits, so 82
                // gives 10, and is printed with the value at the same position.
                printField(sb, indent, String.valueOf(unknownFields.b[j] >>> 3), unknownFields.c[j]);
            }
        }
    }
}
