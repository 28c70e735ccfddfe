/*
 * Static shortcuts that configure a ConfirmDialog.Builder with some mix of message, title, button
 * labels, listeners and cancel flags, then build the dialog and show it immediately. No helper
 * keeps a reference to the dialog, so callers interact with it only through the listeners they
 * pass. The variants differ mainly in whether setOnlyConfirmBtn(true) is requested, whether
 * setCancelable(false) is called, and whether a separate title is supplied. Several overloads take
 * a parameter named title but pass it to setMessage, so there it becomes the body text.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.view.View;

public class DialogUtil {

    public static void confirm(Context context, String title, View.OnClickListener okListener) {
        // Here title becomes the message, and the dialog is built with one confirm button and
        // setCancelable(false).
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(title)
                .setOnConfirmListener(okListener)
                .setCancelable(false)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }

    /**
     * content becomes the confirm button label and cancel drives setCancelableOutside.
     * setOnlyConfirmBtn is not requested here, unlike the overload that follows.
     */
    public static void confirm(Context context, String title, String content, boolean cancel, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(title)
                .setConfirmText(content)
                .setCancelable(false)
                .setOnConfirmListener(okListener)
                .setCancelableOutside(cancel)
                .build();
        dialog.show();
    }

    public static void confirm(Context context, String title, String content, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(title)
                .setConfirmText(content)
                .setOnConfirmListener(okListener)
                .setCancelable(false)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }

    /**
     * Unlike the confirm overloads, title and message are set separately, with content as the
     * confirm label.
     */
    public static void confirmTitleMessageText(Context context, String title, String message, String content, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setConfirmText(content)
                .setOnConfirmListener(okListener)
                .setCancelable(false)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }

    public static void confirm(Context context, String title) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(title)
                .setCancelable(false)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }

    /**
     * Neither a listener nor setCancelable(false) is passed, so those stay at whatever the builder
     * starts with.
     */
    public static void confirm(Context context, String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }

    /**
     * The cancel label comes before the ok label in the parameter list, so swapped arguments would
     * mislabel the buttons.
     */
    public static void confirm(Context context, String title, String cancel, String ok, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(title)
                .setConfirmText(ok)
                .setCancelText(cancel)
                .setOnConfirmListener(okListener)
                .build();
        dialog.show();
    }

    public static void confirm(Context context, String title, String message, String cancel, String ok, View.OnClickListener okListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setConfirmText(ok)
                .setCancelText(cancel)
                .setOnConfirmListener(okListener)
                .build();
        dialog.show();
    }

    /**
     * Any exception thrown while building or showing is printed and swallowed, so callers never
     * see a failure from this helper.
     */
    public static void showMessage(Context context, String message, View.OnClickListener okListener) {
        try {
            ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                    .setMessage(message)
                    .setOnConfirmListener(okListener)
                    .build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets both setCancelableOutside(false) and setCancelable(false) together with a single
     * confirm button.
     */
    public static void showDialogOnlyConfirm(Context ctx, String title, String message, String text, View.OnClickListener listener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(ctx)
                .setMessage(message)
                .setTitle(title)
                .setConfirmText(text)
                .setOnConfirmListener(listener)
                .setCancelableOutside(false)
                .setCancelable(false)
                .setOnlyConfirmBtn(true)
                .build();
        dialog.show();
    }


    /**
     * The fixed Chinese title asks whether to view a new message, and the button labels read yes
     * and no; from is shown as the body.
     */
    public static void showPushDialog(Context context, String from, View.OnClickListener listener) {
        ConfirmDialog dialog;
        dialog = new ConfirmDialog.Builder(context)
                .setTitle("您有新消息,是否查看?")
                .setMessage(from)
                .setConfirmText("是")
                .setCancelText("否")
                .setOnConfirmListener(listener)
                .build();
        dialog.show();
    }

    /**
     * The fixed body says the order was updated and tapping will refresh, shown with a single
     * confirm button and setCancelable(false).
     */
    public static void showPushConfirmDialog(Context context, View.OnClickListener listener) {
        ConfirmDialog dialog;
        dialog = new ConfirmDialog.Builder(context)
                .setMessage("订单已更新,点击后刷新")
                .setOnConfirmListener(listener)
                .setOnlyConfirmBtn(true)
                .setCancelable(false)
                .build();
        dialog.show();
    }


    /**
     * The only helper here that sets both button labels, both listeners and setCancelable(false).
     */
    public static void showWarningAll(Context context, String title, String message, String ok, String cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setConfirmText(ok)
                .setCancelText(cancel)
                .setOnConfirmListener(okListener)
                .setOnCancelListener(cancelListener)
                .setCancelable(false)
                .build();
        dialog.show();
    }

    public static void showAlert(Context context, String title, String message, String ok,
                                 View.OnClickListener confirmListener,
                                 View.OnClickListener cancelfirmListener) {
        // A cancel listener is registered, but no cancel label is passed.
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setConfirmText(ok)
                .setOnConfirmListener(confirmListener)
                .setOnCancelListener(cancelfirmListener)
                .build();
        dialog.show();
    }

    public static void showAlert(Context context, String message,
                                 View.OnClickListener confirmListener,
                                 View.OnClickListener cancelfirmListener) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(context)
                .setMessage(message)
                .setOnConfirmListener(confirmListener)
                .setOnCancelListener(cancelfirmListener)
                .build();
        dialog.show();
    }
}
