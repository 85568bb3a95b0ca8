/*
 * Downloads an image URL on a new thread for each call, decodes it and posts the bitmap to the
 * view. Any exception from the URL, the stream or decoding is swallowed, which leaves the view
 * unchanged.
 */
package core.ui.base.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    public static void loadImage(Context context, final ImageView imageView, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // handed to the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be touched on the UI thread, so the result is posted back
                    // through the view.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
