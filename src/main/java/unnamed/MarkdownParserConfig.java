/*
 * Builds a markdown parser configuration from a builder. The inline node list holds the builder's
 * own entries followed by the mapped kind for each included inline content parser class, and the
 * delimiter and rule lists are taken from the builder as they are. The constructor also registers
 * the '*' and '_' emphasis rules and the builder's rule list into a map keyed by character. It
 * maps opening characters to inline parsers, then marks every character from both maps, plus '[',
 * ']', '!' and newline, in a bitset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Configuration to parse markdown.
 */
public final class MarkdownParserConfig {

    public final MediaCodecHelper config;
    public final ArrayList inlineNodes;
    public final ArrayList delimiters;
    public final ArrayList blockRules;

    /**
     * Initializes MarkdownParserConfig from the builder.
     */
    public MarkdownParserConfig(ActionModeManager builder) {
        super();
        ArrayList builderInlineNodes = (ArrayList) builder.callback;
        LinkedHashSet builderIncludeInlineContentParsers = (LinkedHashSet) builder.auxiliary;

        LinkedHashSet defaultGeneratingKindsSet = TypeMappings.DEFAULT_TYPES;
        ArrayList defaultGeneratingKinds = new ArrayList();
        // Builder entries are copied first, so they precede all mapped kinds in the resulting
        // list.
        defaultGeneratingKinds.addAll(builderInlineNodes);
        // The set is a LinkedHashSet at runtime, so mapped kinds are appended in the order the
        // parser classes were added to the builder.
        Iterator parserTypes = ((Set) builderIncludeInlineContentParsers).iterator();
        while (parserTypes.hasNext()) {
            Class includeInlineContentParser = (Class) parserTypes.next();
            // The looked-up value is appended exactly as returned, without a null check.
            Object mapped = TypeMappings.CLASS_MAP.get(includeInlineContentParser);
            defaultGeneratingKinds.add(mapped);
        }
        this.inlineNodes = defaultGeneratingKinds;
        // Created with argument 0 and stored as this configuration's helper.
        this.config = new MediaCodecHelper(0);
        this.delimiters = (ArrayList) builder.items;
        this.blockRules = (ArrayList) builder.context;

        new LinkedHashMap();
        HashMap delimiterProcessorsByChar = new HashMap();

        // The two built-in emphasis rules are registered before the builder's rules into the same
        // character-keyed map.
        Registrar.register(
            Arrays.asList(
                new DelimiterProcessor[]{new EmphasisDelimiterRule('*'),
                    new EmphasisDelimiterRule('_')}
            ),
            delimiterProcessorsByChar
        );
        Registrar.register(blockRules, delimiterProcessorsByChar);

        /**
         * Store a map of opening character to inline parsers.
         */
        HashMap specialInlineCharacters = new HashMap();
        // Each opening character maps to a list of parsers. Only '<' has two, the autolink parser
        // first and the HTML inline parser second.
        specialInlineCharacters.put('\\', Collections.singletonList(new BackslashEscapeParser()));
        specialInlineCharacters.put('`', Collections.singletonList(new CodeSpanParser()));
        specialInlineCharacters.put('&', Collections.singletonList(new EntityParser()));
        specialInlineCharacters.put(
            '<', Arrays.asList(new Transformer[]{
                new AutolinkParser(),
                new HtmlInlineParser()
            })
        );
        Set delimiterChars = delimiterProcessorsByChar.keySet();
        Set specialInlineChars = specialInlineCharacters.keySet();
        // Collects the char codes of every delimiter character and every inline-parser opening
        // character into one set.
        BitSet specialCharacters = new BitSet();
        Iterator characters = ((Set) delimiterChars).iterator();

        Character character;
        while (characters.hasNext()) {
            character = (Character) characters.next();
            specialCharacters.set(character.charValue());
        }
        characters = ((Set) specialInlineChars).iterator();
        while (characters.hasNext()) {
            character = (Character) characters.next();
            specialCharacters.set(character.charValue());
        }

        // These four are set directly because neither map has an entry for them.
        specialCharacters.set(91); // '['
        specialCharacters.set(93); // ']'
        specialCharacters.set(33); // '!'
        specialCharacters.set(10); // '\n'
    }

}
