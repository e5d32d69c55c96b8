// Stand-in for the Android support library's RecyclerView, built on the SDK's LinearLayout: the
// adapter's rows are created and bound all at once, again on each change notice; nothing recycles.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private a_2 adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        setOrientation(layoutManager.orientation);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        fill();
    }

    @SuppressWarnings("unchecked")
    void fill() {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            x holder = adapter.b(this, 0);
            adapter.b(holder, position);
            addView(holder.itemView);
        }
    }

    /**
     * The adapter (shrunken name "a").
     */
    public abstract static class a_2<VH extends x> {

        RecyclerView recyclerView;

        /**
         * Creates a row holder.
         */
        public abstract VH b(ViewGroup parent, int viewType);

        /**
         * Binds the row at the position.
         */
        public abstract void b(VH holder, int position);

        /**
         * The number of rows.
         */
        public abstract int a();

        /**
         * Tells the view the data changed.
         */
        public final void c() {
            if (recyclerView != null) {
                recyclerView.fill();
            }
        }
    }

    /**
     * A row holder (shrunken name "x").
     */
    public abstract static class x {

        public final android.view.View itemView;

        public x(android.view.View itemView) {
            this.itemView = itemView;
        }
    }
}
