// Stand-in for PugNotification's image callback: receives the loaded picture.
package br.com.goncalves.pugnotification.interfaces;

import android.graphics.Bitmap;

public interface OnImageLoadingCompleted {
    void imageLoadingCompleted(Bitmap bitmap);
}
