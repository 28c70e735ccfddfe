// Stand-in for the ImageWatcher widget: a full-screen overlay (FrameLayout) that shows the clicked
// picture of a group through the app's Loader; a fling shows the next or previous one, a tap or
// handleBackPressed() hides it, a long press goes to the long-press listener.
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Bitmap resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, Uri uri, int pos);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ImageView picture;
    private final GestureDetector gestures;
    private final List<OnStateChangedListener> stateListeners = new ArrayList<>();
    private Loader loader;
    private OnPictureLongPressListener longPressListener;
    private int errorImageRes;
    private SparseArray<ImageView> group;
    private List<Uri> uris;
    private int position;
    private boolean showing;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(picture, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                handleBackPressed();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longPressListener != null && showing) {
                    longPressListener.onPictureLongPress(picture, uris.get(position), position);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly horizontal fling changes the picture here; the library pages by
                // dragging and can also zoom the picture.
                int next = position + (velocityX < 0 ? 1 : -1);
                if (showing && Math.abs(velocityX) > Math.abs(velocityY) && next >= 0 && next < uris.size()) {
                    display(next);
                }
                return true;
            }
        });
        setVisibility(GONE);
    }

    /** Keeps the picture below a status bar that the screen draws under. */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        stateListeners.add(listener);
    }

    /** Shows the picture of urlList at the clicked view's key in imageGroupList. */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        group = imageGroupList;
        uris = urlList;
        int index = imageGroupList == null ? -1 : imageGroupList.indexOfValue(clicked);
        int key = index < 0 ? 0 : imageGroupList.keyAt(index);
        showing = true;
        setVisibility(VISIBLE);
        bringToFront();
        // The picture appears at once, with no opening animation, unlike the library; a key
        // outside the URL list is clamped into it, so a clicked view missing from the group shows
        // the first picture.
        display(Math.max(0, Math.min(urlList.size() - 1, key)));
        notifyState(STATE_ENTER_DISPLAYING);
    }

    public boolean handleBackPressed() {
        if (!showing) {
            return false;
        }
        showing = false;
        setVisibility(GONE);
        notifyState(STATE_EXIT_HIDING);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return showing && gestures.onTouchEvent(event);
    }

    private void display(final int pos) {
        position = pos;
        ImageView source = group == null ? null : group.get(pos);
        picture.setImageDrawable(source == null ? null : source.getDrawable());
        if (loader == null) {
            return;
        }
        loader.load(getContext(), uris.get(pos), new LoadCallback() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (showing && position == pos) {
                    picture.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (showing && position == pos && placeholder != null) {
                    picture.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (showing && position == pos) {
                    if (errorImageRes != 0) {
                        picture.setImageResource(errorImageRes);
                    } else {
                        picture.setImageDrawable(errorDrawable);
                    }
                }
            }
        });
    }

    private void notifyState(int state) {
        ImageView clicked = group == null ? null : group.get(position);
        for (OnStateChangedListener l : new ArrayList<>(stateListeners)) {
            // Each change sends a single update with animatedValue fixed at 1f, where the library
            // sends a run of values while its enter and exit animations play.
            l.onStateChangeUpdate(this, clicked, position, uris.get(position), 1f, state);
            l.onStateChanged(this, position, uris.get(position), state);
        }
    }
}
