// Stand-in for PugNotification's image loader hook: the app loads a notification's picture and hands it back.
package br.com.goncalves.pugnotification.interfaces;

public interface ImageLoader {
    void load(String uri, OnImageLoadingCompleted onCompleted);

    void load(int imageResId, OnImageLoadingCompleted onCompleted);
}
