package com.zero.magicshow.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for MagicShow's sticker layer (not served): a view over the picture that draws its
 * stickers, moves the touched one with a finger unless locked, and renders them to a bitmap.
 */
public class StickerView extends View {
    private final List<Drawable> stickers = new ArrayList<>();
    private boolean locked;
    private Drawable touched;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds the sticker centred in this view, above the others. */
    public void addSticker(Drawable sticker) {
        int left = (getWidth() - sticker.getIntrinsicWidth()) / 2;
        int top = (getHeight() - sticker.getIntrinsicHeight()) / 2;
        sticker.setBounds(left, top, left + sticker.getIntrinsicWidth(), top + sticker.getIntrinsicHeight());
        stickers.add(sticker);
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Drawable sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                for (Drawable sticker : stickers) {
                    if (sticker.getBounds().contains((int) event.getX(), (int) event.getY()))
                        touched = sticker;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    Rect bounds = touched.copyBounds();
                    bounds.offset((int) (event.getX() - lastX), (int) (event.getY() - lastY));
                    touched.setBounds(bounds);
                    invalidate();
                }
                break;
            default:
                touched = null;
        }
        lastX = event.getX();
        lastY = event.getY();
        return touched != null;
    }

    /** The stickers drawn on a transparent bitmap of this view's size. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
