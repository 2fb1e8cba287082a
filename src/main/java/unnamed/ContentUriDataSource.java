/*
 * Reads bytes from a URI through the platform ContentResolver as a data source. open resolves an
 * asset file descriptor, skips to the requested position and works out how many bytes may be read;
 * read copies bytes while counting that budget down; close releases the stream and the descriptor.
 * bytesRemaining is the shared state, with -1 meaning the length is unknown, in which case read
 * neither limits nor counts down. The transfer callbacks run in the order transferInitializing,
 * transferStarted, bytesTransferred once per read, then transferEnded in close, but only after an
 * open got as far as marking the source opened.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ContentUriDataSource extends AbstractDataSource {
    public Uri currentUri;
    public AssetFileDescriptor descriptor;
    public FileInputStream inputStream;
    public long bytesRemaining;
    public boolean opened;
    public final ContentResolver resolver;

    public ContentUriDataSource(Context context){
        super(false);
        this.resolver=context.getContentResolver();
    }

    @Override
    public final long open(DataRequest dataSpec){
        try{
            Uri uri=dataSpec.uri.normalizeScheme();
            this.currentUri=uri;
            // Reported before any descriptor is opened, so this callback fires even when the open
            // then fails.
            this.transferInitializing(dataSpec);
            boolean isContentUri=Objects.equals(uri.getScheme(),ContentResolver.SCHEME_CONTENT);
            ContentResolver resolver=this.resolver;
            AssetFileDescriptor fd;
            if(isContentUri){
                Bundle options=new Bundle();
                // Platform extra asking the provider to hand back media in its original format
                // rather than a transcoded one.
                options.putBoolean("android.provider.extra.ACCEPT_ORIGINAL_MEDIA_FORMAT",true);
                fd=resolver.openTypedAssetFileDescriptor(uri,"*/*",options);
            }
            else{
                // Any other scheme is opened read-only.
                fd=resolver.openAssetFileDescriptor(uri,"r");
            }
            // Stored before the null check and before the later checks, so close can release a
            // descriptor even when open throws after this point.
            this.descriptor=fd;
            if(fd==null){
                throw new IOException("Could not open file descriptor for: "+uri);
            }
            // AssetFileDescriptor reports -1 when the provider does not know the length.
            long declaredLength=fd.getLength();
            FileInputStream stream=new FileInputStream(fd.getFileDescriptor());
            this.inputStream=stream;
            long offset=dataSpec.position;
            // A position past a known end fails with code 2008 before any skipping.
            if(declaredLength!=-1L&&offset>declaredLength){
                throw new CodedException(null,2008);
            }
            else{
                long startOffset=fd.getStartOffset();
                // The stream reads the underlying file from its start, so the descriptor's start
                // offset is skipped as well; e.g. start offset 100 and position 50 give a skip of
                // 150, and a skip of 150 leaves delta 50, which passes the check below.
                long resumePosition=startOffset+offset;
                long skippedTotal=stream.skip(resumePosition);
                long delta=skippedTotal-startOffset;
                // A short skip, e.g. only 120 of 150 bytes available, gives delta 20 and fails
                // with code 2008.
                if(delta!=offset){
                    throw new CodedException(null,2008);
                }
                else{
                    long remaining;
                    if(declaredLength==-1L){
                        FileChannel channel=stream.getChannel();
                        long totalSize=channel.size();
                        // A channel size of zero is treated as unknown length rather than as an
                        // empty file.
                        if(totalSize==0L){
                            remaining=-1L;
                            this.bytesRemaining=-1L;
                        }
                        else{
                            // Measured from where the skip left the channel: size 1000 at position
                            // 150 leaves 850.
                            long adjustedRemaining=totalSize-channel.position();
                            this.bytesRemaining=adjustedRemaining;
                            if(adjustedRemaining<0L){
                                throw new CodedException(null,2008);
                            }
                            remaining=adjustedRemaining;
                        }
                    }
                    else{
                        // Known length minus the bytes skipped past the start offset: length 400
                        // with delta 50 leaves 350.
                        remaining=declaredLength-delta;
                        this.bytesRemaining=remaining;
                        if(remaining<0L){
                            throw new CodedException(null,2008);
                        }
                    }
                    long requestedLength=dataSpec.length;
                    long finalRemaining;
                    // A requested length caps the budget: 350 remaining with a request of 100
                    // leaves 100; with an unknown remaining length the request is taken as it
                    // stands.
                    if(requestedLength!=-1L){
                        if(remaining==-1L){
                            finalRemaining=requestedLength;
                        }
                        else{
                            finalRemaining=Math.min(remaining,requestedLength);
                        }
                        this.bytesRemaining=finalRemaining;
                        remaining=finalRemaining;
                    }
                    boolean fileWasOpen=true;
                    // Set only once every check has passed, so close signals transferEnded only
                    // for a source that finished opening.
                    this.opened=fileWasOpen;
                    this.transferStarted(dataSpec);
                    // When a length was requested it is returned as is; otherwise the computed
                    // remaining length, which may be -1.
                    if(requestedLength!=-1L){
                        return requestedLength;
                    }
                    else{
                        return remaining;
                    }
                }
            }
        }
        catch(CodedException codedEx){
            throw sneakyThrow(codedEx);
        }
        catch(IOException ioEx){
            // FileNotFoundException maps to code 2005 and every other IOException to 2000.
            int failureCode=ioEx instanceof FileNotFoundException ? 2005:2000;
            throw sneakyThrow(new CodedException(ioEx,failureCode));
        }
    }

    @Override
    public final void close(){
        try{
            this.currentUri=null;
            // The nested finally blocks make sure the descriptor is closed and all three fields
            // are cleared even if closing the stream throws, which also lets close run after a
            // failed open.
            try{
                FileInputStream stream=this.inputStream;
                if(stream!=null){
                    stream.close();
                }
            }
            catch(IOException ioEx){
                throw new CodedException(ioEx,2000);
            }
            finally{
                this.inputStream=null;
                try{
                    AssetFileDescriptor fd=this.descriptor;
                    if(fd!=null){
                        fd.close();
                    }
                }
                catch(IOException ioEx2){
                    throw new CodedException(ioEx2,2000);
                }
                finally{
                    this.descriptor=null;
                    // The flag is cleared first, so a second close does not send transferEnded
                    // again.
                    if(this.opened){
                        this.opened=false;
                        this.transferEnded();
                    }
                }
            }
        }
        catch(CodedException codedEx){
            throw sneakyThrow(codedEx);
        }
    }

    @Override
    public final Uri getUri(){
        return this.currentUri;
    }

    @Override
    public final int read(byte[] buffer,int offset,int length) throws CodedException{
        // A zero-length read returns 0 even when the data is exhausted.
        if(length==0){
            return 0;
        }
        else{
            long remaining=this.bytesRemaining;
            // An exhausted budget reports end of input without touching the stream.
            if(remaining==0L){
                return -1;
            }
            else{
                try{
                    int readLen;
                    if(remaining!=-1L){
                        // The cast cannot overflow because the minimum is at most length; e.g. 10
                        // bytes left and a 4096-byte buffer read at most 10.
                        long minVal=Math.min(remaining,(long)length);
                        readLen=(int)minVal;
                    }
                    else{
                        readLen=length;
                    }

                    FileInputStream in=this.inputStream;
                    String buildFlag=BuildFlags.DEFAULT_FLAG;
                    int bytesRead=in.read(buffer,offset,readLen);
                    if(bytesRead==-1){
                        return -1;
                    }
                    else{
                        long updatedRemaining=this.bytesRemaining;
                        // An unknown length stays -1 and is not counted down.
                        if(updatedRemaining!=-1L){
                            this.bytesRemaining=updatedRemaining-(long)bytesRead;
                        }

                        this.bytesTransferred(bytesRead);
                        return bytesRead;
                    }
                }
                catch(IOException ioEx){
                    throw new CodedException(ioEx,2000);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
