// Stand-in for PugNotification's Custom: posts the notification, then again with its big picture once the image loader has it.
package br.com.goncalves.pugnotification.notification;

import android.support.v4.app.NotificationCompat;

import br.com.goncalves.pugnotification.interfaces.ImageLoader;

public class Custom {
    private final Load load;
    private ImageLoader imageLoader;
    private String background;
    private int backgroundColor;

    Custom(Load load) {
        this.load = load;
    }

    public Custom setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Custom background(String imageUri) {
        this.background = imageUri;
        return this;
    }

    public Custom backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * The library fills its own RemoteViews layout with the background picture; this stub posts
     * the plain builder, then reposts it with the picture in a BigPictureStyle.
     */
    public void build() {
        if (imageLoader == null) {
            throw new IllegalStateException("Set an ImageLoader");
        }
        load.builder.setColor(backgroundColor);
        load.post();
        if (background != null) {
            imageLoader.load(background, bitmap -> {
                load.builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                load.post();
            });
        }
    }
}
