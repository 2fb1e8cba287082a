/*
 * Runs one UPnP ContentDirectory Browse for the direct children of an object and resumes a
 * coroutine continuation with either a BrowseResult or an exception. The constructors build and
 * fill the ActionInvocation, run() sends it only while the task is still active, and the control
 * point then calls success or failure. success checks the output arguments, parses the DIDL Result
 * and compares the parsed count with NumberReturned. Any error there is turned into an
 * ActionException and passed to failure. Both paths check isActive first, and success claims the
 * shared flag with compareAndSet before resuming.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bravazo.sharedlibrary.DLNABrowseException;
import com.bravazo.sharedlibrary.DLNAIncompleteBrowseException;
import com.bravazo.sharedlibrary.DLNARequestWriteException;
import com.bravazo.sharedlibrary.DlnaBrowseRecovery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuation;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionException;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Action;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UnsignedIntegerFourBytes;

/**
 * Performs a single DLNA "Browse" action on a ContentDirectory service and resumes the
 * supplied continuation with a {@link BrowseResult} holding the parsed entries, the starting
 * index and the server-reported returned and total match counts, or with an exception
 * when the action fails or its response is incomplete.
 * <p>
 * Results are delivered at most once, guarded by the shared {@link AtomicBoolean}.
 */
public final class BrowseTask extends ActionCallback {


    /**
     * Service the action runs against; its device is attached to the DLNABrowseException raised on
     * authorization errors.
     */
    public final RemoteService service;
    /**
     * Shared with the caller; isActive treats true as finished, and success sets it to true right
     * before resuming the continuation.
     */
    public final AtomicBoolean cancelled;
    /**
     * Receives exactly one outcome, either through resumeWith in success or through
     * ContinuationUtils.fail in failure.
     */
    public final CancellableContinuation<BrowseResult> continuation;
    public final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(BrowseTask.class.getName());
    /**
     * Echoed back as the offset of the BrowseResult so the caller knows which slice of the
     * children was returned.
     */
    public long startingIndex = 0;

    /**
     * Builds the invocation through a static helper, because the superclass constructor must
     * receive it before any instance code can run.
     */
    public BrowseTask(
            RemoteService service,
            String objectId,
            String filter,
            long startingIndex,
            boolean debugLoggingEnabled,
            AtomicBoolean cancelled,
            CancellableContinuation<BrowseResult> continuation,
            SortCriterion[] mSortCriteriaArray) {
        this(
                service,
                newInvocation(service, debugLoggingEnabled),
                objectId,
                filter,
                startingIndex,
                cancelled,
                continuation,
                mSortCriteriaArray
        );
    }

    /**
     * Fills every Browse input on the invocation after the superclass holds it, so the values are
     * in place before run() sends the request.
     */
    private BrowseTask(
            RemoteService service,
            ActionInvocation invocation,
            String objectId,
            String filter,
            long startingIndex,
            AtomicBoolean cancelled,
            CancellableContinuation<BrowseResult> continuation,
            SortCriterion[] mSortCriteriaArray) {
        super(invocation);
        this.service = service;
        this.cancelled = cancelled;
        this.continuation = continuation;
        this.startingIndex = startingIndex;

        invocation.setInput("ObjectID", objectId);

        // Fixed flag, so this task only ever lists children and never requests the object's own
        // metadata.
        invocation.setInput("BrowseFlag", "BrowseDirectChildren");

        invocation.setInput("Filter", filter);

        // The index is sent as an unsigned 32-bit value.
        invocation.setInput("StartingIndex", new UnsignedIntegerFourBytes(startingIndex));

        // A page holds at most 100 entries, and the server may return fewer, as it reports in
        // NumberReturned.
        invocation.setInput("RequestedCount", new UnsignedIntegerFourBytes(100L));

        StringBuilder mSortCriteria = new StringBuilder();

        // Appends each criterion's toString followed by a comma, so two criteria A and B produce
        // "A,B," before the trim below.
        for (SortCriterion sortCriterion : mSortCriteriaArray) {
            mSortCriteria.append(sortCriterion).append(",");
        }

        // Drops the trailing comma, turning "A,B," into "A,B". With no criteria the builder stays
        // empty and this step is skipped.
        if (mSortCriteria.toString().endsWith(",")) {
            mSortCriteria.deleteCharAt(mSortCriteria.length() - 1);
        }

        invocation.setInput("SortCriteria", mSortCriteria.toString());
    }

    // Builds the invocation before the superclass constructor receives it
    private static ActionInvocation newInvocation(RemoteService service, boolean debugLoggingEnabled) {
        // The service must offer a Browse action, because the invocation is built directly from
        // it.
        Action action = service.getAction("Browse");
        if (debugLoggingEnabled) {
            boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
        }
        return new ActionInvocation(action);
    }

    /**
     * Logs the XML in chunks of at most 4000 characters when the "debug_xml" preference is set.
     */
    public static void debugLogXml(String xml) {
        // Without an application context no preferences can be read, so nothing is logged.
        Context context = WebLinkHelper.appContext;
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            int chunkIndex = 0;
            if (prefs.getBoolean("debug_xml", false)) {
                ArrayList<String> chunks = new ArrayList<>();
                if (xml != null && !xml.isEmpty()) {
                    int end;
                    // Cuts the text into 4000-character slices. A 9000-character document gives
                    // slices 0–4000, 4000–8000 and 8000–9000, logged as parts 0, 1 and 2.
                    for (int start = 0; start < xml.length(); start = end) {
                        end = start + 4000;
                        chunks.add(xml.substring(start, Math.min(end, xml.length())));
                    }
                }
                for (String chunk : chunks) {
                    Logger6.info("Morgan - xml" + chunkIndex + ": " + chunk);
                    chunkIndex++;
                }
            }
        }
    }

    /**
     * Reports a failed browse to the continuation: request serialization failures and
     * other errors as {@link IOException}, HTTP 401/403 and UPnP error 606 as
     * {@link DLNABrowseException}.
     */
    @Override
    public void failure(ActionInvocation invocation, UpnpResponse operation, String errorCode) {
        // Another path has already delivered a result, or the continuation is gone, so the failure
        // is dropped.
        if (!isActive()) {
            return;
        }

        int stability = DLNARequestWriteException.DEFAULT_STATUS;
        // Look for a request serialization failure anywhere in the cause chain
        DLNARequestWriteException requestWriteException = null;
        // Walks the cause chain of the recorded failure. The seen set stops the loop if the chain
        // points back to a cause it has already visited.
        Throwable current = (ActionException) invocation.getFailure();
        HashSet<Throwable> seen = new HashSet<>();
        while (current != null && seen.add(current)) {
            if (current instanceof DLNARequestWriteException) {
                requestWriteException = (DLNARequestWriteException) current;
                break;
            }
            current = current.getCause();
        }
        // A request that could not be serialized is reported as a plain IOException before any
        // HTTP or UPnP codes are examined.
        if (requestWriteException != null) {
            Logger6.info("DLNA Browse request serialization failed");
            ContinuationUtils.fail(cancelled, continuation,
                    new IOException(requestWriteException.getMessage(), requestWriteException));
            return;
        }

        Logger6.info("Morgan - DLNA Browse failed: ".concat(errorCode));
        // The response is null when success routes a parse error here, so only the UPnP error code
        // can match in that case.
        Integer httpStatusCode = operation != null ? operation.getStatusCode() : null;
        ActionException upnpOperation = (ActionException) invocation.getFailure();
        Integer upnpErrorCode = (upnpOperation != null) ? upnpOperation.getErrorCode() : null;
        ServiceType recoveryService = DlnaBrowseRecovery.contentDirectoryService;

        // HTTP 401 or 403, or UPnP error 606, is reported with the service's device and the true
        // flag. requireNonNull throws if the service has no device.
        if ((httpStatusCode != null && httpStatusCode == 401)
                || (httpStatusCode != null && httpStatusCode == 403)
                || (upnpErrorCode != null && upnpErrorCode == 606)) {
            ContinuationUtils.fail(
                cancelled,
                continuation,
                new DLNABrowseException(
                        Objects.requireNonNull(service.getDevice()),
                        true,
                        (ActionException) invocation.getFailure()
                )
            );
        } else {
            // The match is case-insensitive. This generic message is replaced by the HTTP status
            // line, for example "500 Internal Server Error", or emptied when there was no
            // response.
            String lowerCaseErrorMessage = errorCode.toLowerCase(Locale.ROOT);
            if (StringsKt.contains(lowerCaseErrorMessage, "state of service prevents invoking that action", false)) {
                if (operation != null) {
                    errorCode = operation.getStatusCode() + " " + operation.getStatusMessage();
                } else {
                    errorCode = "";
                }
            }
            ContinuationUtils.fail(cancelled, continuation, new IOException(errorCode, (ActionException) invocation.getFailure()));
        }
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Nothing is read or parsed once the outcome has been decided elsewhere.
        if (!isActive()) {
            return;
        }

        try {
            logger.fine("Successful browse action, reading output argument values");

            // UpdateID is optional and only validated when present
            if (((Action) invocation.getAction()).getOutputArgument("UpdateID") != null
                    && invocation.getOutput("UpdateID") != null
                    && invocation.getOutput("UpdateID").getValue() != null) {
                getRequiredLong(invocation, "UpdateID");
            } else {
                new UnsignedIntegerFourBytes(0L);
            }

            // Result, NumberReturned and TotalMatches are required; a missing or malformed value
            // throws DLNAIncompleteBrowseException.
            String result = getRequiredOutput(invocation, "Result").toString();
            UnsignedIntegerFourBytes numberReturned = getRequiredLong(invocation, "NumberReturned");
            UnsignedIntegerFourBytes totalMatches = getRequiredLong(invocation, "TotalMatches");

            debugLogXml(result);

            // A blank Result skips the parser and counts as zero entries. Otherwise the parser
            // receives this task along with the XML.
            DidlItems pendingAndReadyItems = result.trim().isEmpty()
                    ? new DidlItems()
                    : new DidlParser(this).parse(result);

            // Pending and ready entries both count toward the number the server reported.
            long t = (long) pendingAndReadyItems.readyItems.size() + pendingAndReadyItems.pendingItems.size();

            // Checked again because parsing takes time, and the task may have been finished
            // elsewhere in the meantime.
            if (!isActive()) {
                return;
            }

            // A partial parse is rejected. For example, 98 parsed entries against 100 reported
            // throws, and the catch turns it into a failure.
            if (t != numberReturned.getValue().longValue()) {
                throw new DLNAIncompleteBrowseException(
                        "DLNA Browse returned " + t + " entries but reported " + numberReturned.getValue().longValue(), null);
            }

            long offset = startingIndex;
            long limit = numberReturned.getValue();
            long total = totalMatches.getValue();

            // Complete action and deliver results atomically
            if (cancelled.compareAndSet(false, true)) {
                CancellableContinuation<BrowseResult> cont = continuation;
                if (cont.isActive()) {
                    cont.resumeWith(new BrowseResult(pendingAndReadyItems, offset, limit, total));
                }
            }
        } catch (Exception ex) {
            // Any parse or validation error becomes an ActionException with code 3 wrapping a
            // DLNAIncompleteBrowseException. jupnp's two-argument failure then calls the override
            // above with a null response.
            if (isActive()) {
                Logger6.error("Morgan - invalid DLNA Browse response", ex);
                DLNAIncompleteBrowseException incomplete;
                if (ex instanceof DLNAIncompleteBrowseException) {
                    incomplete = (DLNAIncompleteBrowseException) ex;
                } else {
                    incomplete = new DLNAIncompleteBrowseException("Unable to read the complete DLNA Browse response", ex);
                }
                invocation.setFailure(new ActionException(3, incomplete.getMessage(), incomplete));
                failure(invocation, null);
            }
        }
    }

    /**
     * Checks if the continuation can still receive results.
     *
     * @return false once results were delivered or the continuation is no longer pending
     */
    public final boolean isActive() {
        return !cancelled.get() && continuation.isActive();
    }

    @Override
    public void run() {
        // Skips sending the request when the outcome is already decided, for example when the flag
        // was set before the task started.
        if (!isActive()) {
            return;
        }
        super.run();
    }

    /**
     * Reads a required action output argument, throwing DLNAIncompleteBrowseException
     * for a missing value; a missing "Result" value reads as an empty string.
     */
    public static Object getRequiredOutput(ActionInvocation invocation, String name) throws DLNAIncompleteBrowseException {
        if (((Action) invocation.getAction()).getOutputArgument(name) == null || invocation.getOutput(name) == null) {
            throw new DLNAIncompleteBrowseException("DLNA Browse omitted " + name, null);
        }
        Object value = invocation.getOutput(name).getValue();
        // Only Result may be null-valued, and it reads as an empty string, which success treats as
        // an empty page.
        if (value == null && "Result".equals(name)) {
            return "";
        }
        if (value == null) {
            throw new DLNAIncompleteBrowseException("DLNA Browse omitted " + name, null);
        }
        return value;
    }

    /**
     * Reads the output through getRequiredOutput, parses its text form as a long and keeps values
     * from 0 to 4294967295. "-1", "4294967296" and "abc" all become DLNAIncompleteBrowseException,
     * with the parse error as the cause.
     */
    public static UnsignedIntegerFourBytes getRequiredLong(ActionInvocation invocation, String name) throws DLNAIncompleteBrowseException {
        Object output = getRequiredOutput(invocation, name);
        try {
            long value = Long.parseLong(output.toString());
            if (value < 0 || value > 4294967295L) {
                throw new NumberFormatException();
            }
            return new UnsignedIntegerFourBytes(value);
        } catch (NumberFormatException ex) {
            throw new DLNAIncompleteBrowseException("DLNA Browse returned an invalid " + name, ex);
        }
    }
}
