/*
 * Each Item in items wraps a drawable with a centre and scale. loadImages1 and loadText append an
 * item and request a redraw, and removeImages1 empties the list. Because the view's size is
 * unknown when items arrive, place positions each item lazily on its first draw or touch. onDraw
 * recomputes bounds from centre and scale on every pass. onTouchEvent keeps the chosen item, the
 * last pointer position and the pinch start between events, from down to up.
 */
package bravezo.photoshapemaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The layer of stickers and texts over the picture, drawn in the order they came. One finger
 * moves the topmost item under it; two fingers scale it.
 */
public class PhotoSortrView123 extends View {

	/** A drawable with its centre and scale; it is centred and fitted to the view on first use. */
	static class Item {
		final Drawable drawable;
		/**
		 * A NaN x marks an item that place has not yet centred; until then y and scale are not
		 * meaningful.
		 */
		float x = Float.NaN, y, scale = 1;

		Item(Drawable drawable) {
			this.drawable = drawable;
		}

		float halfWidth() {
			return drawable.getIntrinsicWidth() * scale / 2;
		}

		float halfHeight() {
			return drawable.getIntrinsicHeight() * scale / 2;
		}
	}

	final ArrayList<Item> items = new ArrayList<Item>();
	Item touched;
	float lastX, lastY, startSpan, startScale;

	public PhotoSortrView123(Context context) {
		this(context, null);
	}

	public PhotoSortrView123(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImages1(Context context, int drawable) {
		loadText(context, context.getResources().getDrawable(drawable, null));
	}

	public void loadText(Context context, Drawable drawable) {
		items.add(new Item(drawable));
		invalidate();
	}

	public void removeImages1() {
		items.clear();
		touched = null;
		invalidate();
	}

	void place(Item item) {
		if (Float.isNaN(item.x)) {
			item.x = getWidth() / 2f;
			item.y = getHeight() / 2f;
			// Example: for a 400x300 view and a 1000x500 drawable at scale 1, halfWidth is 500 and
			// halfHeight is 250. That gives min(1, 200/500, 150/250) = 0.4, so the drawable is
			// drawn 400x200 and fills the width. The cap at 1 means small drawables are never
			// enlarged.
			item.scale = Math.min(1, Math.min(getWidth() / 2f / item.halfWidth(),
					getHeight() / 2f / item.halfHeight()));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Item item : items) {
			place(item);
			item.drawable.setBounds(Math.round(item.x - item.halfWidth()),
					Math.round(item.y - item.halfHeight()), Math.round(item.x + item.halfWidth()),
					Math.round(item.y + item.halfHeight()));
			item.drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = null;
			// The loop does not break, so when items overlap, the last match wins; that is the one
			// drawn on top.
			for (Item item : items) {
				place(item);
				if (Math.abs(event.getX() - item.x) <= item.halfWidth()
						&& Math.abs(event.getY() - item.y) <= item.halfHeight()) {
					touched = item;
				}
			}
			lastX = event.getX();
			lastY = event.getY();
			// Returning false when nothing is hit means this view gets no further events of the
			// gesture.
			return touched != null;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (touched != null) {
				// The scale becomes startScale times the current span over this span. For example,
				// at 0.4 a pinch from 100 to 150 pixels gives 0.6.
				startSpan = span(event);
				startScale = touched.scale;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touched == null) {
				break;
			}
			// startSpan > 0 avoids dividing by zero, and it sends moves to dragging once a finger
			// has lifted.
			if (event.getPointerCount() > 1 && startSpan > 0) {
				touched.scale = startScale * span(event) / startSpan;
			} else {
				touched.x += event.getX() - lastX;
				touched.y += event.getY() - lastY;
			}
			lastX = event.getX();
			lastY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on moving from where it is now.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			// Zeroing startSpan ends the pinch; only a new second finger starts another.
			startSpan = 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = null;
			break;
		}
		// Every other event, after a down that hit an item, is consumed.
		return true;
	}

	static float span(MotionEvent event) {
		// This is read only with at least two pointers down, as happens on pointer-down and
		// multi-pointer moves.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
