/*
 * Consumer whose kind, fixed at construction, picks what accept does with its argument and the
 * stored target. Kind 0 puts a brand logo bitmap into a loading panel, kind 1 appends a LoadedItem
 * to a list, and any other kind passes the target to the argument's handle method. The argument
 * and target are cast per kind, so a mismatched pair throws ClassCastException.
 */
package ui.checkout;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.function.Consumer;

import actions.ActionHandler;
import app.checkout.binding.LoadingPanelBinding;
import common.ResultSink;
import items.LoadedItem;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object brandLogo) {
        switch (kind) {
            // Kind 0 shows the panel root, hides the loading spinner
            // and shows the bitmap as the logo.
            case 0: {
                LoadingPanelBinding target = (LoadingPanelBinding) this.target;
                Bitmap logoImage = (Bitmap) brandLogo;
                target.root.setVisibility(View.VISIBLE);
                target.progressBar.setVisibility(View.GONE);
                target.logo.setImageBitmap(logoImage);
                break;
            }
            case 1:
                ((ArrayList) target).add((LoadedItem) brandLogo);
                break;
            default:
                ((ResultSink) brandLogo).handle((ActionHandler) target);
                break;
        }
    }
}
