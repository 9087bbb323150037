package ec;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

/**
 * A dot's click: when the indicator's dots are clickable, the pager goes (smoothly) to that dot's
 * page, if the pager has it.
 */
public final class DotClickListener implements View.OnClickListener {
    public final BaseDotsIndicator indicator;
    public final int index;

    public DotClickListener(BaseDotsIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        BaseDotsIndicator.Pager pager = indicator.getPager();
        if (indicator.getDotsClickable() && pager != null && index < pager.getCount()) {
            pager.setCurrentItem(index, true);
        }
    }
}
