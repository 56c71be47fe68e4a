/*
 * Serves Picasso requests for .svg paths and for several custom URI schemes by turning them into
 * bitmaps locally. canHandleRequest accepts the .svg suffix and seven listed prefixes. load()
 * rasterizes SVG files and SVG resources, draws gradient resources, and decodes every other
 * accepted scheme from app resources, with subsampling when a target size is set. Results are
 * reported as loaded from disk, and a null bitmap is returned as a null result.
 */
package co.sylavik.app.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.util.AndroidUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class ImageRequestHandler extends RequestHandler {
    private Context context;

    public ImageRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public final boolean canHandleRequest(Request data) {
        return data.uri.toString().endsWith(".svg")
                || data.uri.toString().startsWith("habitIcon://")
                || data.uri.toString().startsWith("ritualHeader://")
                || data.uri.toString().startsWith("gradient://")
                || data.uri.toString().startsWith("resource://")
                || data.uri.toString().startsWith("svg://")
                || data.uri.toString().startsWith("image://");
    }

    @Override
    public final Result load(Request data, int networkPolicy) throws IOException {
        Bitmap b;
        if (data.uri.toString().endsWith(".svg")) {
            b = ImageUtils.svgToBitmap(context, data.uri.toString(), data.targetWidth, data.targetHeight);
        }
        else if (data.uri.toString().startsWith("habitIcon://") || data.uri.toString().startsWith("svg://")) {
            int resId = ImageHelper.resolveResourceId(context, data.uri.toString());
            b = ImageUtils.svgResourceToBitmap(context, resId, data.targetWidth, data.targetHeight);
        }
        else if (data.uri.toString().startsWith("gradient://")) {
            int resId = ImageHelper.resolveResourceId(context, data.uri.toString());

            // The request's own config wins. Otherwise low-RAM devices get RGB_565, which uses 2
            // bytes per pixel instead of ARGB_8888's 4.
            final Bitmap.Config config =
                    (data.config != null) ? data.config :
                            AndroidUtils.isLowRamDevice(context) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            // Gradients are always drawn at 100dp by 100dp, whatever target size the request has.
            b = ImageUtils.gradientToBitmap(context, resId, UiUtil.dipToPx(100), UiUtil.dipToPx(100), config);
        }
        else {
            int resId = ImageHelper.resolveResourceId(context, data.uri.toString());

            final Bitmap.Config config =
                    AndroidUtils.isLowRamDevice(context) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

            final Resources res = context.getResources();

            // With a target size, decoding takes two passes: the first reads only the bounds, the
            // sample size is computed from them, then the real decode runs. Without a target size,
            // the full image is decoded once.
            boolean forceBitmapDecoding = data.hasSize();
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = forceBitmapDecoding;
            o.inPreferredConfig = config;
            if (o.inJustDecodeBounds) {
                BitmapFactory.decodeResource(res, resId, o);

                o.inSampleSize = ImageUtils.calculateInSampleSize(data.targetWidth, data.targetHeight, o.outWidth, o.outHeight);

                o.inJustDecodeBounds = false;
            }
            b = BitmapFactory.decodeResource(res, resId, o);
        }

        if (b != null) {
            return new Result(b, Picasso.LoadedFrom.DISK);
        } else {
            return null;
        }
    }
}
