/*
 * Holds the views of a results screen under a ConstraintLayout. These are a header binding, three
 * RecyclerViews with their title and header text views, and a LinearLayout for brands. Fields are
 * final and are filled only by the constructor, in the same order as its parameters, with no
 * lookups or checks. getRoot returns the root.
 */
package app.checkout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ResultsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final HeaderBinding headerLayout;

    public final TextView titleView;

    /**
     * Three separate RecyclerViews are held here: listResults, listRegisteredResults and
     * listConfigurationResults. Each one needs its own adapter and layout manager before it can
     * show anything.
     */
    public final RecyclerView listResults;

    public final TextView headerRegisteredId;

    public final RecyclerView listRegisteredResults;

    public final RecyclerView listConfigurationResults;

    public final TextView headerConfiguration;

    public final TextView titleConfigurationView;

    public final LinearLayout brandsHolder;

    /**
     * Parameter order follows field order, and several neighbouring parameters share a type. Two
     * TextView or two RecyclerView arguments can therefore be swapped without a compile error.
     */
    public ResultsBinding(ConstraintLayout root,
                          HeaderBinding headerLayout,
                          TextView titleView,
                          RecyclerView listResults,
                          TextView headerRegisteredId,
                          RecyclerView listRegisteredResults,
                          RecyclerView listConfigurationResults,
                          TextView headerConfiguration,
                          TextView titleConfigurationView,
                          LinearLayout brandsHolder) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.listResults = listResults;
        this.headerRegisteredId = headerRegisteredId;
        this.listRegisteredResults = listRegisteredResults;
        this.listConfigurationResults = listConfigurationResults;
        this.headerConfiguration = headerConfiguration;
        this.titleConfigurationView = titleConfigurationView;
        this.brandsHolder = brandsHolder;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
