/*
 * Handles menu button presses on the scan screen by toggling the card, the side panel and the
 * sheet menu, and by forwarding paging and mail requests to the session or sheet. Menu cycles
 * through three states: a first press opens the panel in menu mode, a press while the panel shows
 * another mode switches it to menu, and a press in menu mode closes it and sets the mode to Null.
 */
package com.telvenor.aaprintscanner;

public final class MenuActionHandler {

    public final ScanScreen owner;

    public MenuActionHandler(ScanScreen owner) {
        this.owner = owner;
    }

    public final void dispatchMenuAction(MenuButton.ButtonType type) {
        ScanScreen scan = this.owner;
        switch (type) {
            case Mail:
                // A negative page index blocks Mail, Prev, Next and Menu; Fp is handled whatever
                // the index.
                if (scan.session.pageIndex.get() < 0) return;
                scan.session.closeCapture(scan, null);
                return;
            case Prev:
                if (scan.session.pageIndex.get() < 0) return;
                ScanMode sheet = scan.sheetView;
                if (sheet == null) return;
                sheet.rewind();
                return;
            case Next:
                if (scan.session.pageIndex.get() < 0) return;
                sheet = scan.sheetView;
                if (sheet == null) return;
                sheet.advance();
                return;
            // Fp works in order of priority: a visible card is hidden first, otherwise an open
            // panel is closed through animatePanel(0), and only when neither is showing is the
            // card made visible.
            case Fp:
                if (scan.cardVisible) {
                    if (!scan.cardVisible) return;
                    scan.setCardVisible(false);
                    return;
                }
                if (scan.panelShown) {
                    scan.sheetView.setMenuShown(false);
                    scan.animatePanel(0);
                    return;
                }
                if (scan.cardVisible) return;
                scan.setCardVisible(true);
                return;
            case Menu:
                if (scan.session.pageIndex.get() < 0) return;
                if (!scan.panelShown) {
                    scan.mode = MenuButton.ButtonType.Menu;
                    scan.sheetView.setMenuShown(true);
                    // While the card is showing, the panel is brought in through animatePanel(1)
                    // instead of being shown directly.
                    if (scan.cardVisible) {
                        scan.animatePanel(1);
                    } else {
                        scan.setPanelShown(true);
                    }
                    scan.galleryHost.getClass();
                    scan.session.updateMenu(scan, true);
                    return;
                }
                // With the panel already open in another mode, the press only switches it to menu
                // mode and leaves the panel shown.
                if (scan.mode != MenuButton.ButtonType.Menu) {
                    scan.mode = MenuButton.ButtonType.Menu;
                    scan.sheetView.setMenuShown(true);
                    scan.session.updateMenu(scan, true);
                    return;
                }
                scan.mode = MenuButton.ButtonType.Null;
                scan.sheetView.setMenuShown(false);
                scan.setPanelShown(false);
                scan.session.updateMenu(scan, false);
                return;
            default:
                return;
        }
    }
}
