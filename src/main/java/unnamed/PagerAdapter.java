/*
 * A page adapter base that keeps one directly set observer and a shared observable list.
 * Subclasses supply the page count and create and destroy pages.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

public abstract class PagerAdapter {
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public DataSetObserver dataSetObserver;
    public int getItemPosition(Object obj) {
        // The default returns -1 for every object; subclasses override this to report a page's new
        // position.
        return -1;
    }

    public boolean isViewFromObject(View view, Object obj) {
        // By default a page object counts as its own view when the two are the same instance.
        return view == obj;
    }

    /**
     * The single observer is read and called under the instance lock, the same lock
     * setDataSetObserver uses. The registered observers are notified after that lock is released.
     */
    public final void notifyDataSetChanged() {
        synchronized (this) {
            DataSetObserver dataSetObserver = this.dataSetObserver;
            if (dataSetObserver != null) {
                dataSetObserver.onChanged();
            }
        }
        this.dataSetObservable.notifyChanged();
    }

    public void finishUpdate(Object obj) {
    }

    public final void setDataSetObserver(TypedDataSetObserver observer) {
        synchronized (this) {
            this.dataSetObserver = observer;
        }
    }


    public abstract void destroyItem(ViewGroupContainer container, int position, Object view);

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroupContainer container, int position);

}
