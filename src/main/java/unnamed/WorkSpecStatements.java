package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CancellationSignal;
import android.view.MotionEvent;
import com.bravazo.sharedlibrary.DlnaBrowseRecovery;
import com.bravazo.sharedlibrary.DlnaDeviceHelper;
import com.bravazo.sharedlibrary.IAPActivity;
import com.bravazo.sharedlibrary.InfoPanelController;
import com.bravazo.sharedlibrary.MusicFolderBrowserActivity;
import com.bravazo.sharedlibrary.MusicNetworkUtils;
import com.bravazo.sharedlibrary.WebsitePurchaseExpectation;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library copy of WorkManager's work-spec table updates (state and output by id), written against
 * a newer Room connection API. R8 had merged them into ActionDispatcher2 as kinds 23 and 24;
 * nothing in the app builds those kinds (the app uses androidx.work itself), so the code was
 * moved here and stays out of the build.
 */
final class WorkSpecStatements {
    private WorkSpecStatements() {
    }

    /** Kind 23: sets the state of the work spec with the given id; returns the change count. */
    static Object updateState(Object obj2, Object obj, Object p0) {
    WorkSpecHost workSpecHost = (WorkSpecHost) obj2;
    String str2 = (String) obj;
    SqlConnection sqlConnection = (SqlConnection) p0;
    // The statement is closed in finally even when binding or step throws; the
    // update's change count is returned.
    SQLiteStatement compileStatement = sqlConnection.compileStatement("UPDATE workspec SET state=? WHERE id=?");
    try {
        compileStatement.bindLong(1, StateConverter.encodeState(workSpecHost));
        compileStatement.bindText(2, str2);
        compileStatement.step();
        return Integer.valueOf(DbUtils.getChangeCount(sqlConnection));
    } finally {
        compileStatement.close();
    }
    }

    /** Kind 24: sets the output data of the work spec with the given id. */
    static Object updateOutput(Object obj2, Object obj, Object p0) {
    WorkResult workResult = (WorkResult) obj2;
    String str3 = (String) obj;
    SqlConnection sqlConnection2 = (SqlConnection) p0;
    // Unlike the state update, this returns Unit rather than a change count.
    SQLiteStatement compileStatement2 = sqlConnection2.compileStatement("UPDATE workspec SET output=? WHERE id=?");
    try {
        compileStatement2.bindBlob(DataConverter.toBytes(workResult), 1);
        compileStatement2.bindText(2, str3);
        compileStatement2.step();
        return Unit.INSTANCE;
    } finally {
        compileStatement2.close();
    }
    }
}
