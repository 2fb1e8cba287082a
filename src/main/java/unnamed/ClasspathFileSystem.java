/*
 * Exposes classpath contents as a read-only file system. list, metadataOrNull and openReadOnly
 * turn the path into text relative to ROOT. They then try that text under the base directory of
 * each entry in roots, where each entry pairs a file system with a base. openSource instead asks
 * the class loader directly. list merges results from all roots, while the other two lookups stop
 * at the first root that answers. Every write operation throws an IOException naming this instance
 * as read-only.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClasspathFileSystem extends Executors2 {
    public final Executors2 delegate;
    public final ClassLoader classLoader;
    public final LazyRoots roots;
    /**
     * The "/" directory: every incoming path is canonicalized and relativized against it, and
     * listed children are resolved back onto it.
     */
    public static final FileDirectory ROOT;

    static {
        String separator = FileDirectory.DIRECTORY_SEPARATOR;
        ROOT = FileDirectories.get("/");
    }

    public ClasspathFileSystem(ClassLoader classLoader) {
        // Uses Executors2.DEFAULT as the delegate file system.
        this(classLoader, Executors2.DEFAULT);
    }

    @Override
    public final List<FileDirectory> list(FileDirectory fileDirectory) {
        fileDirectory.getClass();
        FileDirectory fileDirectory2 = ROOT;
        fileDirectory2.getClass();
        // Relative text of the requested path, reused under each root's base.
        String canonicalize = PathCanonicalizer.canonicalize(fileDirectory2, fileDirectory, true).relativize(fileDirectory2).bytes.utf8();
        // Insertion-ordered set, so a child found under several roots appears once, in the order
        // first seen.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // Set once any root lists without an IOException. A failing root is skipped, and only when
        // every root fails is the path reported as not found.
        boolean z = false;
        for (Attribute attribute : (List<Attribute>) this.roots.getValue()) {
            Executors2 executors2 = (Executors2) attribute.fileSystem;
            FileDirectory fileDirectory3 = (FileDirectory) attribute.base;
            try {
                // the delegate may throw IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                Iterable list = executors2.list(fileDirectory3.resolve(canonicalize));
                List<FileDirectory> arrayList = new ArrayList<FileDirectory>();
                for (Object next : list) {
                    if (PathChecks.isValidPath((FileDirectory) next)) {
                        arrayList.add((FileDirectory) next);
                    }
                }
                List<FileDirectory> arrayList2 = new ArrayList<FileDirectory>(ListUtils.collectionSizeOrDefault(arrayList, 10));
                for (FileDirectory fileDirectory4 : arrayList) {
                    fileDirectory4.getClass();
                    // Maps each child back into this file system: the base's text is removed as a
                    // prefix, backslashes become '/', and the rest is resolved on ROOT. For
                    // example, base "C:\lib" and child "C:\lib\a\b.txt" leave "\a\b.txt", which
                    // becomes "/a/b.txt" before resolving.
                    arrayList2.add(fileDirectory2.resolve(StringUtils.removePrefix(fileDirectory4.bytes.utf8(), fileDirectory3.bytes.utf8()).replace('\\', '/')));
                }
                CollectionUtils2.addAll(linkedHashSet, arrayList2);
                z = true;
            } catch (IOException e) {
            }
        }
        if (z) {
            return CollectionUtils.toList(linkedHashSet);
        }
        ao1.reportNotFound(fileDirectory, "file not found: ");
        return null;
    }

    @Override
    public final tg2 metadataOrNull(FileDirectory fileDirectory) {
        fileDirectory.getClass();
        // An invalid path returns null without consulting any root or reporting not found.
        if (PathChecks.isValidPath(fileDirectory)) {
            FileDirectory fileDirectory2 = ROOT;
            fileDirectory2.getClass();
            String utf8 = PathCanonicalizer.canonicalize(fileDirectory2, fileDirectory, true).relativize(fileDirectory2).bytes.utf8();
            // The first root whose file system has metadata for base plus the relative path wins,
            // and later roots are not queried.
            for (Attribute attribute : (List<Attribute>) this.roots.getValue()) {
                tg2 metadataOrNull = ((Executors2) attribute.fileSystem).metadataOrNull(((FileDirectory) attribute.base).resolve(utf8));
                if (metadataOrNull != null) {
                    return metadataOrNull;
                }
            }
        }
        return null;
    }

    @Override
    public final ThrottledStream openReadOnly(FileDirectory fileDirectory) {
        if (PathChecks.isValidPath(fileDirectory)) {
            FileDirectory fileDirectory2 = ROOT;
            fileDirectory2.getClass();
            String utf8 = PathCanonicalizer.canonicalize(fileDirectory2, fileDirectory, true).relativize(fileDirectory2).bytes.utf8();
            for (Attribute attribute : (List<Attribute>) this.roots.getValue()) {
                Executors2 executors2 = (Executors2) attribute.fileSystem;
                FileDirectory fileDirectory3 = (FileDirectory) attribute.base;
                try {
                    // the delegate may throw FileNotFoundException without declaring it
                    if (false) {
                        throw (FileNotFoundException) null;
                    }
                    // The first root that opens the file returns its stream. A
                    // FileNotFoundException moves on to the next root, while any other exception
                    // reaches the caller.
                    return executors2.openReadOnly(fileDirectory3.resolve(utf8));
                } catch (FileNotFoundException e) {
                }
            }
            // No root had the file.
            ao1.reportNotFound(fileDirectory, "file not found: ");
            return null;
        }
        ao1.reportNotFound(fileDirectory, "file not found: ");
        return null;
    }

    @Override
    public final Source5 openSource(FileDirectory fileDirectory) {
        fileDirectory.getClass();
        if (PathChecks.isValidPath(fileDirectory)) {
            FileDirectory fileDirectory2 = ROOT;
            fileDirectory2.getClass();
            // Unlike the other lookups, this passes false to canonicalize and bypasses the roots.
            // The relative text is used directly as a class loader resource name.
            String utf8 = PathCanonicalizer.canonicalize(fileDirectory2, fileDirectory, false).relativize(fileDirectory2).bytes.utf8();
            InputStream resourceAsStream = this.classLoader.getResourceAsStream(utf8);
            if (resourceAsStream != null) {
                return StreamSources.wrap(resourceAsStream);
            }
            ao1.reportNotFound(fileDirectory, "file not found: ");
            return null;
        }
        ao1.reportNotFound(fileDirectory, "file not found: ");
        return null;
    }

    @Override
    public final w47 appendingSink(FileDirectory fileDirectory) {
        fileDirectory.getClass();
        // Writes are refused here and in sink, createDirectory and atomicMove. sneakyThrow lets
        // the checked IOException escape without a throws clause.
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final w47 sink(FileDirectory fileDirectory) {
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void createDirectory(FileDirectory fileDirectory) {
        fileDirectory.getClass();
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    @Override
    public final void atomicMove(FileDirectory fileDirectory, FileDirectory fileDirectory2) {
        fileDirectory2.getClass();
        throw sneakyThrow(new IOException(this + " is read-only"));
    }

    private ClasspathFileSystem(ClassLoader classLoader, Executors2 executors2) {
        super();
        executors2.getClass();
        this.classLoader = classLoader;
        this.delegate = executors2;
        RootsSupplier rootsSupplier = new RootsSupplier(this, (byte) 0);
        this.roots = new LazyRoots(rootsSupplier);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
