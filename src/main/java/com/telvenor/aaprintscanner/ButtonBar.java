/*
 * Builds and looks up the MenuButton views of a bar laid out in a RelativeLayout, using lists
 * indexed by slot: 0 for the Fp button, then INDEX_MENU, INDEX_MAIL, INDEX_PREV and INDEX_NEXT (1
 * to 4). createButton sets a button's drawing values, takes its icon and bounds rectangle from
 * icons and bounds by that slot, and places it with margins multiplied by the static scale field.
 * getButton maps a button type back to its entry in buttons, and setActiveButton uses it to mark
 * one button active and redraw each. The mail confirmation dialog and jobHandler are held here for
 * MailConfirmListener.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import strings.StringTable;

public final class ButtonBar extends RelativeLayout {

    public static float baseScale;
    /**
     * Receives the Mail action when the user confirms the dialog held in dialog;
     * MailConfirmListener dismisses that dialog and then calls this handler.
     */
    public MenuActionHandler jobHandler;
    public ArrayList<Rect> bounds;
    public ArrayList<Bitmap> icons;
    public ArrayList<Bitmap> pressedIcons;
    /**
     * Needs at least five entries in slot order: Fp, menu, mail, prev, next. getButton reads them
     * by index and throws IndexOutOfBoundsException on a shorter list.
     */
    public ArrayList<MenuButton> buttons;
    public MessageDialog        dialog;
    /**
     * createButton copies this into each button, so it must be assigned before the buttons are
     * built; later changes don't reach buttons already made.
     */
    public WidgetKit.WidgetListener listener;
    public boolean                  ready;
    public CaptureSession.PrintJobState  status;
    public MenuButton.ButtonType         pendingType;
    public MailConfirmListener      dismissHandler;
    /**
     * Multiplies every size and margin in createButton; at 0 each button gets zero size and zero
     * margins.
     */
    public static float scale;
    /**
     * Slot numbers shared by icons, bounds and buttons, assigned in the static block; slot 0
     * belongs to the Fp button.
     */
    public static final int INDEX_MENU;
    public static final int INDEX_MAIL;
    public static final int INDEX_PREV;
    public static final int INDEX_NEXT;
    /**
     * Numbered 1 to 5 in the static block, in the same order as the slots.
     */
    public static final int TYPE_FP;
    public static final int TYPE_MENU;
    public static final int TYPE_MAIL;
    public static final int TYPE_PREV;
    public static final int TYPE_NEXT;
    /**
     * Positions in pressedIcons of the mail button's icon for each send state after NotReady (0):
     * the cancel icon again for WaitToSend, then the four save states.
     */
    public static final int waitIconIndex = 1;
    public static final int readyIconIndex = 2;
    public static final int sendingIconIndex = 3;
    public static final int sentIconIndex = 4;
    public static final int failedIconIndex = 5;

    static {
        StringTable.load(ButtonBar.class, 475);
        double angle = 5 * 25f;
        double fixedLengthSide = Math.sin(angle);
        double halfAngle = angle / 2.0;
        double oppositeSide = Math.sin(90.0 - halfAngle);
        double adjacentSide = Math.tan(halfAngle);
        // Each index is one more than the one before, which keeps the slots consecutive: menu 1,
        // mail 2, prev 3, next 4.
        INDEX_MENU = 1;
        INDEX_MAIL = INDEX_MENU + 1;
        INDEX_PREV = INDEX_MAIL + 1;
        INDEX_NEXT = INDEX_PREV + 1;
        TYPE_FP = 1;
        TYPE_MENU = TYPE_FP + 1;
        TYPE_MAIL = TYPE_MENU + 1;
        TYPE_PREV = TYPE_MAIL + 1;
        TYPE_NEXT = TYPE_PREV + 1;
    }

    /**
     * Profile and Menu share one slot, so both return the same button. Types without a case, such
     * as Null, give null, and a null type throws NullPointerException at the switch.
     */
    public final MenuButton getButton(MenuButton.ButtonType type) {
        ArrayList<MenuButton> buttons = this.buttons;
        
        MenuButton button;
        switch (type) {
            case Fp: 
                button = buttons.get(0);
                break;
            case Profile:
            case Menu:
                button = buttons.get(INDEX_MENU);
                break;
            case Mail:
                button = buttons.get(INDEX_MAIL);
                break;
            case Prev:
                button = buttons.get(INDEX_PREV);
                break;
            case Next:
                button = buttons.get(INDEX_NEXT);
                break;
            default:
                button = null;
        }
        
        return button;
    }

    /** Marks the button of the given type as the active one and the others as inactive. */
    public final void setActiveButton(MenuButton.ButtonType type) {
        // When the type has no button, target is null and every button ends up inactive. Null list
        // entries are skipped, and invalidate redraws each button with its new state.
        MenuButton target = getButton(type);
        for (MenuButton button : buttons) {
            if (button != null) {
                button.active = button == target;
                button.invalidate();
            }
        }
    }

    public ButtonBar(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /**
     * Drawing sizes come from MenuButton.density. With density 2, baseSize is 100, radius is
     * (int)(100 * 2 / √2 + 0.5) = 141, and both ring radii are 2 * 105 / 2 = 105.
     */
    public final MenuButton createButton(Context context, MenuButton.ButtonType type, Bitmap bitime) {
        ArrayList<Bitmap> icons = this.icons;
        ArrayList<Rect> bounds = this.bounds;
        MenuButton button = new MenuButton(context, null);
        float baseSize = MenuButton.density * 50.0f;
        // Full-turn sweeps read by the two listeners, for animated values from 0 to 1:
        // ButtonScaleListener's progress rises toward 360, and ButtonFadeListener's progress
        // climbs from -360 toward 0.
        button.sweepOn = 360.0f;
        button.sweepOff = -360.0f;
        button.radius = (int)(baseSize * 2.0f / Math.sqrt(2.0) + 0.5);
        button.rect = null;
        float density = MenuButton.density;
        button.outerRadius = button.innerRadius = density * 105.0f / 2.0f;
        button.baseSize = baseSize;
        button.startAngle = 270.0f;
        button.progress = 0.0f;
        Paint paint = new Paint();
        button.paint = paint;
        button.pressed = false;
        button.selected = false;
        button.active = false;
        button.type = MenuButton.ButtonType.Null;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(density * 2.5f);
        button.type = type;
        Rect rect;
        // Mail takes only its bounds rectangle here, so its icon stays the bitmap the caller
        // passed. Every other listed type replaces bitime from icons, and unlisted types get a
        // null icon and rect.
        switch (type) {
            case Fp: 
                bitime = icons.get(0);
                rect = bounds.get(0);
                break;
            case Menu: {
                int indexMenu = INDEX_MENU;
                bitime = icons.get(indexMenu);
                rect = bounds.get(indexMenu);
                break;
            }
            case Mail: 
                rect = bounds.get(INDEX_MAIL);
                break;
            case Prev: {
                int indexPrev = INDEX_PREV;
                bitime = icons.get(indexPrev);
                rect = bounds.get(indexPrev);
                break;
            }
            case Next: {
                int indexNext = INDEX_NEXT;
                bitime = icons.get(indexNext);
                rect = bounds.get(indexNext);
                break;
            }
            default: 
                bitime = null;
                rect = null;
        }
        // Offset added to each listed type's left margin; it is 93 pixels at scale 1.
        int screenCenterX = (int)(scale * 93.0f);
        RelativeLayout.LayoutParams paramWidth = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        
        paramWidth.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
        paramWidth.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        
        // Square layout: at scale 1 both sides are (int)(105 + 0.5) = 105 pixels.
        paramWidth.height = paramWidth.width = (int)(scale * 105.0f + 0.5);
        
        // At scale 1, Fp sits at left 98, top 395; Menu at 243, 455; Prev at 41, 265, because
        // (int)(-52.5 + 0.5) = -52; Next at 453, 265. Unlisted types keep zero margins.
        switch (type) {
            case Fp: 
                paramWidth.topMargin = (int)(395.0f * scale + 0.5);
                paramWidth.leftMargin = screenCenterX + (int)(scale * 5.0f + 0.5);
                break;
            case Menu: 
                paramWidth.topMargin = (int)(455.0f * scale + 0.5);
                paramWidth.leftMargin = screenCenterX + (int)(scale * 150.0f + 0.5);
                break;
            case Mail: 
                // Without capture options the mail button takes the Menu position. With them it
                // moves to the Fp row, at left 150 * 2 + 93 = 393 at scale 1.
                if (!AppConfig.CaptureOptions.enabled) {
                    paramWidth.topMargin = (int)(455.0f * scale + 0.5);
                    paramWidth.leftMargin = screenCenterX + (int)(scale * 150.0f + 0.5);
                    break;
                }
                paramWidth.topMargin = (int)(395.0f * scale + 0.5);
                paramWidth.leftMargin = (int)(scale * 150.0f + 0.5) * 2 + screenCenterX;
                break;
            case Prev: 
                paramWidth.topMargin = (int)(265.0f * scale + 0.5);
                paramWidth.leftMargin = screenCenterX + (int)(scale * 150.0f * -0.35 + 0.5);
                break;
            case Next: 
                paramWidth.topMargin = (int)(265.0f * scale + 0.5);
                paramWidth.leftMargin = screenCenterX + (int)(scale * 150.0f * 2.4 + 0.5);
                break;
            default: 
                break;
        }
        
        // The chosen icon and rect, the layout params and the bar's listener are attached only
        // after both switches have run.
        button.icon = bitime;
        button.setLayoutParams(paramWidth);
        button.rect = rect;
        button.listener = listener;
        return button;
    }
}
