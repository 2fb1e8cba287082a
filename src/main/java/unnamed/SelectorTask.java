package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Kind 0: a slide's background takes its picture's muted palette colour (the slide background
 * style "muted", "muted_light" or "muted_dark"; black where the palette has no such swatch).
 * Kind 1: moves a credential file to the encrypted form (reencrypt: also an already encrypted
 * one); a file that cannot be read runs the recovery.
 */
public final class SelectorTask implements Runnable {
    private final int kind;
    private final Object host;
    private final Object target;
    private final Runnable recovery;
    private final boolean reencrypt;
    private final ListItemViewHolder holder;

    public SelectorTask(Context context, File file, Runnable recovery, boolean reencrypt, byte kind) {
        this.kind = kind;
        this.host = context;
        this.target = file;
        this.recovery = recovery;
        this.reencrypt = reencrypt;
        this.holder = null;
    }

    public SelectorTask(Palette palette, String style, ListItemViewHolder holder, byte kind) {
        this.kind = kind;
        this.host = palette;
        this.target = style;
        this.recovery = null;
        this.reencrypt = false;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (kind == 0) applyMutedBackground((Palette) host, (String) target);
        if (kind == 1) migrateCredentials((Context) host, (File) target);
    }

    private void applyMutedBackground(Palette palette, String style) {
        if (palette == null || holder.badge == null) return;
        int color;
        if (style.equals("muted_light")) {
            color = palette.getLightMutedColor(Color.BLACK);
        } else if (style.equals("muted_dark")) {
            color = palette.getDarkMutedColor(Color.BLACK);
        } else {
            color = palette.getMutedColor(Color.BLACK);
        }
        holder.badge.setBackgroundColor(color);
    }

    private void migrateCredentials(Context context, File file) {
        if (!file.isFile()) return;
        try {
            byte[] stored = Files.readAllBytes(file.toPath());
            boolean encrypted = CredentialFiles.isEncrypted(stored);
            byte[] plain = CredentialFiles.decryptContents(context, file, stored);
            if ((!encrypted || reencrypt) && !CredentialFiles.writeEncrypted(context, file, plain)) {
                recovery.run();
            }
        } catch (IOException e) {
            Logger.logError("Unable to migrate " + file.getName(), e);
            recovery.run();
        }
    }
}
