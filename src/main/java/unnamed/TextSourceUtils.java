package unnamed;

import android.content.Context;

import com.bravazo.skyfolio.R;
import kotlin.jvm.functions.Function1;

public abstract class TextSourceUtils {
    /**
     * Decodes exactly byteCount bytes as UTF-8 and consumes them. Zero returns an empty string
     * without touching the source.
     */
    public static final String readUtf8(gg0 source, long byteCount) {
        if (byteCount == 0) {
            return "";
        }
        kr6 segment = source.a;
        if (segment == null) {
            Preconditions2.unreachable("Unreacheable");
            return null;
        }
        // When the head segment holds all the requested bytes, they are decoded in place and
        // skipped, with no copy.
        if (segment.a() >= byteCount) {
            int i = segment.b;
            String decode = Utf8Codec.decode(segment.a, i, Math.min(segment.c, ((int) byteCount) + i));
            source.skip(byteCount);
            return decode;
        }
        // Otherwise the bytes span segments and are copied into one array. Both paths assume
        // byteCount fits in an int.
        byte[] readExactly = ByteReads.readExactly(source, (int) byteCount);
        return Utf8Codec.decode(readExactly, 0, readExactly.length);
    }

    public static final String readAllUtf8(StreamInput input) {
        input.getClass();
        // Requests as much as possible so the buffer holds the whole stream before its full size
        // is read.
        input.request(Long.MAX_VALUE);
        return readUtf8(input.getSource(), input.getSource().c);
    }

    public static final void showRenameDialog(Context context, String filename, Function1 callback) {
        BitmapHolder state = new BitmapHolder();
        AlertBuilder builder = new AlertBuilder(context);
        builder.setLayout(R.layout.rename);
        builder.setTitleResId(2131952985);
        builder.cancelable = true;
        builder.positiveListener = new RenameClickListener(state, filename, (byte) 0);
        builder.inputHandler = new TextInputDialogHandler(callback);
        builder.easing = new ao1((byte) 3);
        builder.cancelListener = new DialogCancelListener2(state, (byte) 0);
        builder.setNegativeButton(2131951802);
        builder.flagG = false;
        builder.flagD = true;
        builder.flagE = true;
        AlertDialog2 dialog = new AlertDialog2(builder);
        // The dialog goes into the shared holder before show, so the click and cancel listeners
        // built with that holder can reach it.
        state.value = dialog;
        boolean flag = DisplayFlags.enabled;
        MultiModeHelper.sizeDialog(dialog);
        ((AlertDialog2) state.value).show();
    }
}
