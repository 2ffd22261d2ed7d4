package com.pelrevio.labs.poplibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag-and-drop sorting for a RecyclerView. Added as an item decoration it draws the dragged row;
 * added as an item touch listener, a press on a row's handle view starts a drag. The row floats
 * under the finger, the list scrolls by itself near its top and bottom edges, and on release the
 * move is reported with adapter positions: the row lands where the floating row's centre is.
 */
public abstract class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    public interface OnDragStateChangedListener {
        void onDragStart();

        void onDragStop();
    }

    private int viewHandleId = -1;
    private float floatingAlpha = 0.5f;
    private int floatingBgColor;
    private float autoScrollWindow = 0.1f;
    private float autoScrollSpeed = 0.5f;
    private OnItemMovedListener moveListener;
    private OnDragStateChangedListener dragStateChangedListener;

    private int selectedPosition = RecyclerView.NO_POSITION;
    private Bitmap floatingItem;
    private final Rect floatingBounds = new Rect();
    private int fingerY;
    private int fingerOffsetInRow;
    private final Paint bgPaint = new Paint();
    private final Paint floatingPaint = new Paint();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The rows move under the floating one: redraw it, and the drop target follows.
            if (floatingItem != null) {
                recyclerView.invalidate();
            }
        }
    };

    public void setViewHandleId(int viewHandleId) {
        this.viewHandleId = viewHandleId;
    }

    public void setFloatingAlpha(float floatingAlpha) {
        this.floatingAlpha = floatingAlpha;
    }

    public void setFloatingBgColor(int floatingBgColor) {
        this.floatingBgColor = floatingBgColor;
    }

    /** The part of the list's height, at the top and at the bottom, where it scrolls by itself. */
    public void setAutoScrollWindow(float autoScrollWindow) {
        this.autoScrollWindow = autoScrollWindow;
    }

    /** The scroll for each finger move inside the window, as a part of the window's height. */
    public void setAutoScrollSpeed(float autoScrollSpeed) {
        this.autoScrollSpeed = autoScrollSpeed;
    }

    public void setOnItemMovedListener(OnItemMovedListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setOnDragStateChangedListener(OnDragStateChangedListener dragStateChangedListener) {
        this.dragStateChangedListener = dragStateChangedListener;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (floatingItem != null) {
            return true;
        }
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        View handle = row == null ? null : row.findViewById(viewHandleId);
        if (handle == null) {
            return false;
        }
        Rect handleBounds = new Rect();
        handle.getDrawingRect(handleBounds);
        rv.offsetDescendantRectToMyCoords(handle, handleBounds);
        if (!handleBounds.contains((int) e.getX(), (int) e.getY())) {
            return false;
        }
        selectedPosition = rv.getChildAdapterPosition(row);
        floatingBounds.set(row.getLeft(), row.getTop(), row.getRight(), row.getBottom());
        floatingItem = Bitmap.createBitmap(Math.max(row.getWidth(), 1), Math.max(row.getHeight(), 1), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatingItem));
        fingerY = (int) e.getY();
        fingerOffsetInRow = fingerY - row.getTop();
        if (dragStateChangedListener != null) {
            dragStateChangedListener.onDragStart();
        }
        rv.invalidate();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (floatingItem == null) {
            return;
        }
        fingerY = (int) e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                autoScroll(rv);
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int from = selectedPosition;
                int to = dropPosition(rv);
                endDrag(rv);
                if (moveListener != null && to != RecyclerView.NO_POSITION && to != from) {
                    moveListener.onItemMoved(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(rv);
                break;
        }
    }

    private void autoScroll(RecyclerView rv) {
        float window = rv.getHeight() * autoScrollWindow;
        int step = (int) (window * autoScrollSpeed);
        if (fingerY < window) {
            rv.scrollBy(0, -step);
        } else if (fingerY > rv.getHeight() - window) {
            rv.scrollBy(0, step);
        }
    }

    /** The adapter position under the floating row's centre; past the last row, the last one. */
    private int dropPosition(RecyclerView rv) {
        int centreY = fingerY - fingerOffsetInRow + floatingBounds.height() / 2;
        View under = rv.findChildViewUnder(floatingBounds.centerX(), centreY);
        if (under != null) {
            return rv.getChildAdapterPosition(under);
        }
        if (rv.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        View first = rv.getChildAt(0);
        return rv.getChildAdapterPosition(centreY < first.getTop() ? first : rv.getChildAt(rv.getChildCount() - 1));
    }

    private void endDrag(RecyclerView rv) {
        floatingItem = null;
        selectedPosition = RecyclerView.NO_POSITION;
        if (dragStateChangedListener != null) {
            dragStateChangedListener.onDragStop();
        }
        rv.invalidate();
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (floatingItem == null) {
            return;
        }
        int top = fingerY - fingerOffsetInRow;
        int alpha = (int) (255 * floatingAlpha);
        bgPaint.setColor(floatingBgColor);
        bgPaint.setAlpha(alpha);
        canvas.drawRect(floatingBounds.left, top, floatingBounds.right, top + floatingBounds.height(), bgPaint);
        floatingPaint.setAlpha(alpha);
        canvas.drawBitmap(floatingItem, floatingBounds.left, top, floatingPaint);
    }
}
