package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eltetro.runningbusticketb2c.R;

/**
 * A bar with two thumbs that selects a sub-range between a lower and an upper bound; values keep
 * the number type of the bounds.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Told of each selection the user drags to, as the bounds' number type and as doubles.
     */
    public interface OnRangeSeekBarChangeListener<V> {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, V minValue, V maxValue);

        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Double minValue, Double maxValue);
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private int pressedThumb = NO_THUMB;
    private OnRangeSeekBarChangeListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;
    private float lineHeight;

    public RangeSeekBar(Context context) {
        super(context);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Sets the bounds and selects the whole range.
     */
    public void setRangeValues(T minValue, T maxValue) {
        absoluteMinValue = minValue;
        absoluteMaxValue = maxValue;
        normalizedMinValue = 0d;
        normalizedMaxValue = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        normalizedMinValue = Math.min(normalize(value), normalizedMaxValue);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMaxValue = Math.max(normalize(value), normalizedMinValue);
        invalidate();
    }

    private T getSelectedMinValue() {
        return toValue(normalizedMinValue);
    }

    private T getSelectedMaxValue() {
        return toValue(normalizedMaxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.light_grey));
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
        float minX = toScreen(normalizedMinValue);
        float maxX = toScreen(normalizedMaxValue);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMinValue == null || absoluteMaxValue == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = thumbAt(event.getX());
                if (pressedThumb == NO_THUMB) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int thumbAt(float x) {
        float minDistance = Math.abs(x - toScreen(normalizedMinValue));
        float maxDistance = Math.abs(x - toScreen(normalizedMaxValue));
        if (Math.min(minDistance, maxDistance) > 2 * thumbRadius) {
            return NO_THUMB;
        }
        return minDistance < maxDistance || (minDistance == maxDistance && normalizedMinValue > 0.5d) ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        T oldMin = getSelectedMinValue();
        T oldMax = getSelectedMaxValue();
        double value = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            normalizedMinValue = Math.min(value, normalizedMaxValue);
        } else {
            normalizedMaxValue = Math.max(value, normalizedMinValue);
        }
        invalidate();
        T newMin = getSelectedMinValue();
        T newMax = getSelectedMaxValue();
        if (listener != null && (!newMin.equals(oldMin) || !newMax.equals(oldMax))) {
            listener.onRangeSeekBarValuesChanged(this, newMin, newMax);
            listener.onRangeSeekBarValuesChanged(this, newMin.doubleValue(), newMax.doubleValue());
        }
    }

    private float toScreen(double normalizedValue) {
        return (float) (thumbRadius + normalizedValue * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float screenX) {
        float width = getWidth() - 2 * thumbRadius;
        if (width <= 0) {
            return 0d;
        }
        return Math.min(1d, Math.max(0d, (screenX - thumbRadius) / width));
    }

    private double normalize(T value) {
        if (absoluteMinValue == null || absoluteMaxValue == null) {
            return 0d;
        }
        double min = absoluteMinValue.doubleValue();
        double max = absoluteMaxValue.doubleValue();
        if (max == min) {
            return value.doubleValue() <= min ? 0d : 1d;
        }
        return Math.min(1d, Math.max(0d, (value.doubleValue() - min) / (max - min)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalizedValue) {
        if (absoluteMinValue == null || absoluteMaxValue == null) {
            return null;
        }
        double min = absoluteMinValue.doubleValue();
        double value = min + normalizedValue * (absoluteMaxValue.doubleValue() - min);
        Number result;
        if (absoluteMinValue instanceof Integer) {
            result = (int) Math.round(value);
        } else if (absoluteMinValue instanceof Long) {
            result = Math.round(value);
        } else if (absoluteMinValue instanceof Float) {
            result = (float) value;
        } else if (absoluteMinValue instanceof Short) {
            result = (short) Math.round(value);
        } else if (absoluteMinValue instanceof Byte) {
            result = (byte) Math.round(value);
        } else {
            result = value;
        }
        return (T) result;
    }
}
