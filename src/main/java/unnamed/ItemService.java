/*
 * Binder interface that fetches items for a request, plus connect and disconnect calls.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface ItemService extends IInterface {
    ArrayList fetchItems(BinderWrapper binderWrapper, ItemRequest request) throws RemoteException;

    void connect();

    void disconnect();
}
