/*
 * Draws a 3x3 grid of circles centred in the view and turns one finger stroke into a pattern
 * string. Touch events go through touchAt, which hit-tests with pointAt and appends new points to
 * touched. onDraw renders touched and the live finger line from that same state. The next press or
 * clearPassword resets the stroke. The storage methods work only on the kept pattern, never on the
 * current drawing.
 */
package com.zaltevo.apf.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码。点按行编号 0..8，划过的点按顺序连成密码（如 "0125"），抬手时交给
 * OnCompleteListener。保存的图案放在本控件自己的 SharedPreferences 里，跨重启保留。
 */
public class LocusPassWordView extends View {
    /**
     * The file name is fixed, so every instance of this view in the app reads and writes the same
     * kept pattern.
     */
    private static final String PREFS_NAME = "locus_pwd";
    private static final String KEY_PASSWORD = "password";

    private final SharedPreferences prefs;
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint touchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Indexes of the touched points, in the order they were reached. */
    private final List<Integer> touched = new ArrayList<>();
    private float fingerX;
    private float fingerY;
    private boolean fingerDown;

    private OnCompleteListener onCompleteListener;

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(4);
        normalPaint.setColor(Color.GRAY);

        touchedPaint.setStyle(Paint.Style.FILL);
        touchedPaint.setColor(Color.rgb(0, 165, 247));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);
        linePaint.setColor(Color.rgb(0, 165, 247));
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /** Side of one of the nine square cells. */
    private float cellSize() {
        // Based on the shorter side so the grid stays square: a 900x1200 view gives cells of 300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float pointX(int index) {
        float cell = cellSize();
        // Centres the grid along the longer side, using index % 3 as the column. With 900x1200,
        // pointX(4) = 0 + 1.5*300 = 450.
        return (getWidth() - 3 * cell) / 2f + (index % 3 + 0.5f) * cell;
    }

    private float pointY(int index) {
        float cell = cellSize();
        // Uses index / 3 as the row. With 900x1200 the grid starts 150 down, so pointY(4) = 150 +
        // 1.5*300 = 600.
        return (getHeight() - 3 * cell) / 2f + (index / 3 + 0.5f) * cell;
    }

    /** The point whose hit circle holds (x, y), or -1. */
    private int pointAt(float x, float y) {
        // Each hit circle has a radius of a third of a cell (100 for 300-wide cells). Centres are
        // a full cell apart, so circles never overlap and at most one point matches.
        float radius = cellSize() / 3f;
        // Before layout the size is 0 and every centre sits at the origin; this check keeps a
        // touch at (0, 0) from hitting point 0.
        if (radius <= 0) {
            return -1;
        }
        for (int i = 0; i < 9; i++) {
            float dx = x - pointX(i);
            float dy = y - pointY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void touchAt(float x, float y) {
        fingerX = x;
        fingerY = y;
        int index = pointAt(x, y);
        // A point counts once even if the finger returns to it, so a pattern has at most nine
        // digits. A point skipped between two sampled finger positions is not added.
        if (index >= 0 && !touched.contains(index)) {
            touched.add(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new drawing starts from nothing.
                touched.clear();
                fingerDown = true;
                touchAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touchAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchAt(event.getX(), event.getY());
                fingerDown = false;
                // With no point touched or no listener there is no callback. touched stays filled,
                // so the finished pattern remains drawn until the next press or clearPassword.
                if (!touched.isEmpty() && onCompleteListener != null) {
                    StringBuilder password = new StringBuilder();
                    for (Integer index : touched) {
                        password.append(index);
                    }
                    onCompleteListener.onComplete(password.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                fingerDown = false;
                break;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the later MOVE and UP
        // events.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() / 3f;
        // The path between touched points, then on to the finger while it is down.
        for (int i = 1; i < touched.size(); i++) {
            int from = touched.get(i - 1);
            int to = touched.get(i);
            canvas.drawLine(pointX(from), pointY(from), pointX(to), pointY(to), linePaint);
        }
        if (fingerDown && !touched.isEmpty()) {
            int last = touched.get(touched.size() - 1);
            canvas.drawLine(pointX(last), pointY(last), fingerX, fingerY, linePaint);
        }
        // Circles are drawn after the lines so they sit on top, and touched points get a filled
        // dot of half the radius.
        for (int i = 0; i < 9; i++) {
            canvas.drawCircle(pointX(i), pointY(i), radius, normalPaint);
            if (touched.contains(i)) {
                canvas.drawCircle(pointX(i), pointY(i), radius / 2f, touchedPaint);
            }
        }
    }

    /** Clears the drawing (touched points and path) and redraws; the kept pattern stays. */
    public void clearPassword() {
        touched.clear();
        fingerDown = false;
        invalidate();
    }

    /** Keeps the given pattern as the password. */
    public void resetPassWord(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public boolean verifyPassword(String password) {
        String kept = prefs.getString(KEY_PASSWORD, "");
        // An empty kept value means no pattern is stored; then nothing verifies, not even an empty
        // string.
        return !kept.isEmpty() && kept.equals(password);
    }

    public boolean isPasswordEmpty() {
        return prefs.getString(KEY_PASSWORD, "").isEmpty();
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }
}
