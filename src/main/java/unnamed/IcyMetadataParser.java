/*
 * Turns a raw ICY metadata block into one IcyInfo that carries the raw bytes plus any stream title
 * and stream URL. The bytes are decoded as UTF-8, with ISO-8859-1 as the fallback. The text is
 * then scanned for key='value'; entries, and keys are compared after TextCase.toLowerCase. If
 * neither decode succeeds, the IcyInfo gets a null title and a null URL.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class IcyMetadataParser extends BufferProcessor {
    /**
     * Matches entries of the form key='value';
     */
    public static final Pattern METADATA_PATTERN = Pattern.compile("(.+?)='(.*?)';", Pattern.DOTALL);

    public final CharsetDecoder utf8Decoder;

    public final CharsetDecoder latin1Decoder;
    public IcyMetadataParser() {
        this.utf8Decoder = StandardCharsets.UTF_8.newDecoder();
        this.latin1Decoder = StandardCharsets.ISO_8859_1.newDecoder();
    }

    @Override
    public ProcessResult processBuffer(ProcessInput receiver, ByteBuffer buffer) {
        String string = null;
        try {
            string = this.utf8Decoder.decode(buffer).toString();
        } catch (CharacterCodingException e) {
            this.utf8Decoder.reset();
            ((Buffer) buffer).rewind();
            try {
                string = this.latin1Decoder.decode(buffer).toString();
            } catch (CharacterCodingException e1) {
                // Left as null when neither charset can decode the data.
            } finally {
                this.latin1Decoder.reset();
                ((Buffer) buffer).rewind();
            }
        } finally {
            // Resetting and rewinding here leaves both decoders and the buffer at position 0,
            // ready for the copy below and for the next call. Without the rewind, decoding would
            // have consumed the buffer and get would underflow.
            this.utf8Decoder.reset();
            ((Buffer) buffer).rewind();
        }

        byte[] data = new byte[buffer.limit()];
        buffer.get(data);
        if (string == null) {
            return new ProcessResult(new Metadata[]{new IcyInfo(data, null, null)});
        } else {
            String title = null;
            String url = null;

            Matcher matcher = METADATA_PATTERN.matcher(string);
            // Each search resumes at the end of the previous match. For example,
            // StreamTitle='A';StreamUrl='b'; yields title A, then url b, and a later duplicate key
            // overwrites an earlier value.
            for(int i = 0; matcher.find(i); i = matcher.end()) {
                String key = matcher.group(1);
                String value = matcher.group(2);
                if (key != null) {
                    String normalizedKey = TextCase.toLowerCase(key);
                    if (!normalizedKey.equals("streamurl")) {
                        if (normalizedKey.equals("streamtitle")) {
                            title = value;
                        }
                    } else {
                        url = value;
                    }
                }
            }

            return new ProcessResult(new Metadata[]{new IcyInfo(data, title, url)});
        }
    }
}
