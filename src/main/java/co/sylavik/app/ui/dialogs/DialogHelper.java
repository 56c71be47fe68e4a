/*
 * Builds and shows a single dialog through DialogBuilder: a header image, a title, teal-blue body
 * text at size 16, and one uppercase "got it" button drawn in the same teal blue, with the given
 * Picasso passed to the builder.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.mmf.app.R;

import com.squareup.picasso.Picasso;

public class DialogHelper {
    public static void showNewLetterDialog(Context context, Picasso picasso) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.picasso = picasso;
        // toUpperCase() uses the device's default locale.
        builder.positiveText = context.getString(R.string.got_it).toUpperCase();
        DialogBuilder.HeaderImage headerImage = builder
                .setPositiveColor(R.color.teal_blue)
                .headerImage()
                .setDefaultTitleColor();
        // The image resource is assigned on the header before the title and views are added;
        // build() then creates the dialog and show() displays it at once.
        headerImage.imageResId = R.drawable.img_new_letter_tomorrow;
        headerImage
                .setTitle(R.string.dialog_new_letter_tomorrow_title)
                .withViews()
                .addText(context.getString(R.string.dialog_new_letter_tomorrow_content),
                        ContextCompat.getColor(context, R.color.teal_blue), 16)
                .build()
                .show();
    }
}
