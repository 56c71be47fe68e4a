/*
 * Builds a ringtone picker dialog with a custom title, a list of built-in sounds, an optional
 * premium section, and Set and Cancel buttons whose handlers are attached once the dialog is
 * shown. The dialog is injected through the app component. It fills its RingtoneListView with
 * RingtoneItem rows that report to that list, then marks the starting choice with
 * setCheckedRingtone. Set either hands the checked key and name to the caller's
 * OnRingtoneChangedListener and closes, or reports a premium choice and stays open. Every way of
 * closing stops sound playback.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.RingtoneHelper;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.RingtoneItem;
import co.sylavik.app.ui.views.RingtoneListView;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Ringtone;
import co.sylavik.shared.data.source.RingtoneRepository;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoTextView;

import java.util.LinkedHashMap;
import java.util.List;

public class RingtoneDialog extends AlertDialog {

    /**
     * Accent and black colors are resolved once in the constructor and applied to the Set and
     * Cancel text in onShow.
     */
    private int accentColor;

    private int blackColor;

    /**
     * The list view from the inflated layout. Its children, in order, are the built-in rows, then,
     * if premium sounds are given, a header, a divider, a spacer and the premium rows.
     */
    public RingtoneListView ringtoneListView;

    /**
     * Assigned by RingtoneDialog_MembersInjector when the constructor calls inject(this).
     */
    RingtoneRepository ringtoneRepository;

    /**
     * ringtoneKey is checked when the dialog opens. availableFabulousRingtones may be null or
     * empty, and then no premium section is added. hasPremiumAccess decides whether premium rows
     * are created locked.
     */
    public RingtoneDialog(Context pContext, String ringtoneKey, final OnRingtoneChangedListener listener, List<Ringtone> availableFabulousRingtones, boolean hasPremiumAccess) {
        super(pContext);
        ((AppComponent) Napkin.getComponent(pContext)).inject(this);

        RobotoTextView title = new RobotoTextView(pContext);
        title.setTextSize(20);
        // The values are dp converted to pixels: 24 dp on the left and 21 dp on top, with no right
        // or bottom padding.
        title.setPadding(UiUtil.dipToPx(24), UiUtil.dipToPx(21), 0, 0);
        title.setText(R.string.choose_your_sound);
        title.setTextColor(ContextCompat.getColor(pContext, R.color.black_87pc));
        title.setTypeface(RobotoTypefaces.obtainTypeface(pContext, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));

        int layoutResource = R.layout.dialog_choose_ringtone;
        View customView = View.inflate(pContext, layoutResource, null);

        accentColor = pContext.getResources().getColor(R.color.theme_color_accent);
        blackColor = pContext.getResources().getColor(R.color.black);

        LinearLayout headerBar = (LinearLayout) customView.findViewById(R.id.headerbar);
        // setElevation exists only from API 21, so on older devices the header bar gets no
        // elevation.
        if (AndroidUtils.isLollipopOrLater()) {
            headerBar.setElevation(20f);
        }

        this.ringtoneListView = (RingtoneListView) customView.findViewById(R.id.ringtoneListView);

        // Built-in alarm sounds
        RingtoneListView listView = this.ringtoneListView;
        // A LinkedHashMap keeps insertion order, so the built-in rows appear exactly in the order
        // of the put calls, from silence to evolve. Each key maps to its display name from
        // RingtoneHelper.
        listView.ringtones = new LinkedHashMap<>();
        listView.ringtones.put("ringtone_silence", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_silence"));
        listView.ringtones.put("ringtone_simplebip", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_simplebip"));
        listView.ringtones.put("ringtone_louis", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_louis"));
        listView.ringtones.put("ringtone_afternoon", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_afternoon"));
        listView.ringtones.put("ringtone_night", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_night"));
        listView.ringtones.put("ringtone_routine", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_routine"));
        listView.ringtones.put("ringtone_evolve", RingtoneHelper.getRingtoneName(listView.getContext(), "ringtone_evolve"));
        for (String key : listView.ringtones.keySet()) {
            RingtoneItem item = new RingtoneItem(listView.getContext());
            item.setListener(listView);
            // Built-in rows are never locked: the third argument is always false here.
            item.setRingtone(listView.ringtones.get(key), key, false);
            listView.addView(item);
        }

        // Premium sounds, locked without premium access
        if (availableFabulousRingtones != null && availableFabulousRingtones.size() != 0) {
            // All sizes are dp converted to pixels: 15 dp above and 8 dp below the header text, 24
            // dp on each side, and 6 dp between icon and text.
            int headerPaddingTop = UiUtil.dipToPx(15);
            int headerPaddingBottom = UiUtil.dipToPx(8);
            int drawablePadding = UiUtil.dipToPx(6);
            int headerPaddingHorizontal = UiUtil.dipToPx(24);
            RobotoTextView premiumHeader = new RobotoTextView(listView.getContext());
            premiumHeader.setTypeface(RobotoTypefaces.obtainTypeface(listView.getContext(), RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));
            Drawable premiumIcon = ContextCompat.getDrawable(listView.getContext(), R.drawable.ic_action_premium);
            // SRC_IN tints the premium icon in the same grey-brown as the header text.
            premiumIcon.setColorFilter(ContextCompat.getColor(listView.getContext(), R.color.greyish_brown_two), PorterDuff.Mode.SRC_IN);
            premiumHeader.setCompoundDrawablesWithIntrinsicBounds(premiumIcon, null, null, null);
            premiumHeader.setCompoundDrawablePadding(drawablePadding);
            premiumHeader.setText(premiumHeader.getResources().getString(R.string.premium));
            premiumHeader.setTextColor(ContextCompat.getColor(listView.getContext(), R.color.greyish_brown_two));
            premiumHeader.setTextSize(14);
            premiumHeader.setPadding(headerPaddingHorizontal, headerPaddingTop, headerPaddingHorizontal, headerPaddingBottom);
            listView.addView(premiumHeader);

            View divider = new View(listView.getContext());
            int dividerMarginHorizontal = UiUtil.dipToPx(16);
            int dividerMarginTop = UiUtil.dipToPx(2);
            // Margins are 16 dp on each side and 2 dp on top. The 1-pixel minimum height gives the
            // empty view its line.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(dividerMarginHorizontal, dividerMarginTop, dividerMarginHorizontal, 0);
            divider.setLayoutParams(params);
            divider.setMinimumHeight(1);
            divider.setBackgroundColor(-3355444);
            // An 8 dp spacer separates the divider from the first premium row.
            Space space = new Space(listView.getContext());
            space.setMinimumHeight(UiUtil.dipToPx(8));
            listView.addView(divider);
            listView.addView(space);

            for (Ringtone ringtone : availableFabulousRingtones) {
                RingtoneItem item = new RingtoneItem(listView.getContext());
                item.setListener(listView);
                // Premium rows are locked exactly when hasPremiumAccess is false. Their name and
                // key come from the Ringtone object, not from RingtoneHelper.
                item.setRingtone(ringtone.getName(), ringtone.getKey(), !hasPremiumAccess);
                listView.addView(item);
            }
        }

        // The starting key is checked only after every row, built-in and premium, has been added.
        this.ringtoneListView.setCheckedRingtone(ringtoneKey);
        setView(customView);

        setCustomTitle(title);

        // The null listeners only create the buttons. The real handlers are set on the Button
        // views in onShow, because AlertDialog closes itself after a DialogInterface listener
        // runs, while a View.OnClickListener lets the premium path keep the dialog open.
        setButton(BUTTON_POSITIVE, pContext.getString(R.string.set), (DialogInterface.OnClickListener) null);

        setButton(BUTTON_NEGATIVE, pContext.getString(R.string.cancel), (DialogInterface.OnClickListener) null);

        setOnShowListener(new DialogInterface.OnShowListener() {

            // Runs on each show. getButton returns the buttons only once the dialog is shown, so
            // colors and click handlers are attached here.
            @Override
            public void onShow(DialogInterface dialog) {

                // SET
                Button setButton = RingtoneDialog.this.getButton(BUTTON_POSITIVE);
                setButton.setTextColor(accentColor);
                setButton.setText(getContext().getString(R.string.set));
                setButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // With no listener, Set does nothing and the dialog stays open.
                        if (listener != null) {
                            // getCheckedRingtone pairs the checked key with a flag. The key goes
                            // to onRingtoneSelected, and the flag picks the branch below.
                            Pair<String, Boolean> ringtoneName = RingtoneDialog.this.ringtoneListView.getCheckedRingtone();
                            // When the flag is true, the code checks musicHandler for null, stops
                            // any playing preview with an argument of 1000, and tells the caller a
                            // premium sound was picked; the dialog stays open.
                            if (ringtoneName.second) {
                                RingtoneListView ringtoneList = RingtoneDialog.this.ringtoneListView;
                                if (ringtoneList.musicHandler != null && ringtoneList.musicHandler.isPlaying()) {
                                    ringtoneList.musicHandler.stop(1000);
                                }
                                listener.onPremiumRingtoneSelected();
                            } else {
                                // Otherwise the key and display name reach the caller before
                                // playback stops and the dialog closes.
                                listener.onRingtoneSelected(ringtoneName.first, RingtoneDialog.this.ringtoneListView.getCheckedRingtoneName());
                                RingtoneDialog.this.ringtoneListView.stopMusic();
                                RingtoneDialog.this.dismiss();
                            }

                        }

                    }
                });

                // CANCEL
                Button cancelButton = RingtoneDialog.this.getButton(BUTTON_NEGATIVE);
                cancelButton.setTextColor(RingtoneDialog.this.blackColor);
                cancelButton.setText(getContext().getString(R.string.cancel));
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel never calls the listener; it only stops playback and closes.
                        RingtoneDialog.this.ringtoneListView.stopMusic();
                        RingtoneDialog.this.dismiss();
                    }
                });

            }
        });

        // Every dismissal, including a back press, stops playback here. After Set or Cancel,
        // stopMusic therefore runs twice.
        setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (ringtoneListView != null) {
                    ringtoneListView.stopMusic();
                }
            }
        });

    }

    /** Shows every premium sound unlocked, once premium access has been bought. */
    public final void clearLockedStates() {
        // Scans every child of the list. The header, divider and spacer fail the instanceof test
        // and are skipped, and premium rows only have their icon view hidden.
        for (int i = 0; i < ringtoneListView.getChildCount(); ++i) {
            View child = ringtoneListView.getChildAt(i);
            if (child instanceof RingtoneItem && ((RingtoneItem) child).isPremium()) {
                ((RingtoneItem) child).iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onRingtoneSelected gets the chosen key and its display name. onPremiumRingtoneSelected takes
     * no arguments and is called while the dialog stays open.
     */
    public static interface OnRingtoneChangedListener {
        void onRingtoneSelected(String ringtoneKey, String ringtoneName);

        void onPremiumRingtoneSelected();
    }
}
