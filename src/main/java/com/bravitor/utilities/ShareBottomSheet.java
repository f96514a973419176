/*
 * Shows a bottom-sheet dialog of share options. setupDialog inflates the layout and hides four of
 * the seven options when the static hideOptions flag is set. It routes every option's click to
 * this fragment and attaches a callback that dismisses the dialog once the sheet is dragged
 * hidden. A click dismisses the sheet and passes the clicked view to the host activity through
 * ShareListener, which can tell the options apart by view id.
 */
package com.bravitor.utilities;

import android.app.Dialog;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.bravitor.R;

public class ShareBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Static, so the flag applies to every sheet set up later until it is changed again; it is
     * read only in setupDialog, so it must be set before the sheet is shown.
     */
    private static boolean hideOptions = false;
    private LinearLayout emailButton;
    private LinearLayout facebookButton;
    private LinearLayout instagramButton;
    private LinearLayout twitterButton;
    private LinearLayout whatsappButton;

    public static void setHideOptions(boolean hideOption) {
        hideOptions = hideOption;
    }


    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        // Only the hidden state triggers dismiss(); every other state change is ignored.
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }
    };


    @Override
    public void onDestroyView() {
        // The button references are cleared so the fragment does not hold the views of a destroyed
        // dialog.
        super.onDestroyView();
        emailButton = null;
        facebookButton = null;
        instagramButton = null;
        twitterButton = null;
        whatsappButton = null;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        // The layout is inflated without a parent; the dialog's container becomes its parent in
        // setContentView, and the behavior lookup below depends on that.
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_fragment, null);

        dialog.setContentView(contentView);

        emailButton = (LinearLayout) contentView.findViewById(R.id.email);
        facebookButton = (LinearLayout) contentView.findViewById(R.id.facebook);
        instagramButton = (LinearLayout) contentView.findViewById(R.id.instagram);
        twitterButton = (LinearLayout) contentView.findViewById(R.id.twitter);
        whatsappButton = (LinearLayout) contentView.findViewById(R.id.whatsapp);
        LinearLayout googlePlusButton = (LinearLayout) contentView.findViewById(R.id.googleplus);
        LinearLayout copyLinkButton = (LinearLayout) contentView.findViewById(R.id.copyLink);

        // When set, only the Facebook, Instagram and Twitter options stay visible; the hidden
        // views still get click listeners.
        if (hideOptions) {
            emailButton.setVisibility(View.GONE);
            whatsappButton.setVisibility(View.GONE);
            googlePlusButton.setVisibility(View.GONE);
            copyLinkButton.setVisibility(View.GONE);
        }



        emailButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);
        copyLinkButton.setOnClickListener(this);


        // The behavior is read from the layout params of the container that setContentView placed
        // the content in, so this must run after setContentView. If that container has no
        // BottomSheetBehavior, no callback is set.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(sheetCallback);
        }
    }


    /* Implemented by the host activity to receive the clicked share option */
    public interface ShareListener {
        /**
         * Receives the clicked option's view, whose id is one of the ids looked up in setupDialog.
         */
        void bottomSheetCallback(View v);
    }


    /**
     * dismiss() runs before the listener is told. The cast throws ClassCastException unless the
     * object from getActivity() implements ShareListener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        ((ShareListener) getActivity()).bottomSheetCallback(v);

    }
}
