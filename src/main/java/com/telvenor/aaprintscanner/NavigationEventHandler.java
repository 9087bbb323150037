/*
 * Looks up the event's ordinal in ScanViewSwitchMap to pick a case, moving via findNextIndex or
 * findPrevIndex, or resetting selection and animating the highlight off.
 */
package com.telvenor.aaprintscanner;

/**
 * Moves the selection of the host forward or back, or clears it,
 * depending on the navigation event.
 */
public final class NavigationEventHandler implements ReportData.Listener {
    public final ScanView host;

    public NavigationEventHandler(ScanView host) {
        this.host = host;
    }

    @Override
    public final void onEvent(ReportData.Event event) {
        // Case labels are the table's values, not raw ordinals; an ordinal whose entry is 0 falls
        // to default and does nothing.
        switch (ScanViewSwitchMap.$SwitchMap$com$telvenor$aaprintscanner$ScanViewEvents$Type[event.ordinal()]) {
            case 1:
                int next = host.findNextIndex(host.selectedIndex);
                // A negative index leaves the current selection unchanged.
                if (next >= 0) {
                    host.selectIndex(next);
                    return;
                }
                return;
            case 2:
                int prev = host.findPrevIndex(host.selectedIndex);
                if (prev >= 0) {
                    host.selectIndex(prev);
                    return;
                }
                return;
            case 3:
                // -1 stands for no selection; it is stored before setHighlightedAnimated(false) is
                // called.
                host.selectedIndex = -1;
                host.setHighlightedAnimated(false);
                return;
            default:
                return;
        }
    }

}
