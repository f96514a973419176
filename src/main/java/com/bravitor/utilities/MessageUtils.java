/*
 * Static helpers for user-facing messages: turning HTML text into a Spanned on any API level,
 * showing short or long toasts, showing an alert dialog that can only be dismissed, and logging
 * errors under one fixed tag.
 */
package com.bravitor.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.Toast;

public class MessageUtils
{
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html, int flag)
    {
        Spanned result;
        // The overload that takes a flag exists only from API 24 (N), so older devices use the
        // single-argument form and the flag is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, flag);
        } else {
            result = Html.fromHtml(html);
        }

        return result;
    }

    public static void showLongToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void logError(String message)
    {
        Log.e("Message", message);
    }

    public static void showShortToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showAlert(Activity activity, String message)
    {
        // A null listener on the OK button still closes the dialog when it is tapped.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
