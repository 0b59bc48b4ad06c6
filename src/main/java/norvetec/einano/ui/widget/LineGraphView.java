/*
 * Draws a simple line graph. The constructor prepares one anti-aliased, round-capped,
 * accent-coloured Paint. onDraw splits the width into six equal segments and joins consecutive
 * entries of values, scaled against maxValue, upward from the bottom edge. Segments that lack two
 * values are drawn flat along the baseline. values has to hold Float entries, and maxValue sets
 * the vertical scale.
 */
package norvetec.einano.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import norvetec.einano.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * 折れ線グラフ View
 * <p>
 * 折れ線グラフのグラフィックを描画する
 * </p>
 *
 */
public class LineGraphView extends View {

    /** 値 */
    public ArrayList values = new ArrayList();

    /** コンテキスト */
    public Context context;

    /** ペイント */
    public Paint paint;

    /** 縦方向の分割数 */
    public int maxValue = 1;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public LineGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // ペイント
        this.paint = new Paint();
        // カラー
        this.paint.setColor(
                ContextCompat.getColor(this.context, R.color.colorAccent));
        // ストロークサイズ
        this.paint.setStrokeWidth(
                getResources().getDimensionPixelSize(
                        R.dimen.line_graph_stroke_width));
        // アンチエイリアス
        this.paint.setAntiAlias(true);
        // ストロークキャップ形状
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // テキストサイズ
        this.paint.setTextSize(
                getResources().getDimensionPixelSize(
                        R.dimen.line_graph_text_size));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewHeight = getHeight();
        int borderWidth = getResources().getDimensionPixelSize(
                R.dimen.line_graph_stroke_width);

        // Six segments (horizontalSize + 1) join seven points, so values at index 0 to 6 can be
        // drawn.
        int horizontalSize = 5;
        int horizontalOffset = horizontalSize + 1;
        // Example: width 606 and stroke 6 give (606 - 6) / 6 = 100 per segment; the half-stroke
        // offset keeps the line ends inside the view.
        int horizontalUnitSize = (getWidth() - borderWidth) / horizontalOffset;
        int verticalSize = viewHeight - borderWidth;
        // Integer division: a maxValue of 0 throws here, and a maxValue larger than verticalSize
        // makes the unit 0 and flattens every line.
        int verticalUnitSize = verticalSize / this.maxValue;
        for (int count = 0; count < horizontalOffset; count = count + 1) {
            int xStart = (horizontalUnitSize * (count)) + (borderWidth / 2);
            int xEnd = (horizontalUnitSize * (count + 1)) + (borderWidth / 2);
            int yStart = viewHeight - (borderWidth / 2);
            int yEnd = viewHeight - (borderWidth / 2);
            // A segment needs both values[count] and values[count + 1]; with fewer values the
            // remaining segments stay on the baseline. A value v is drawn v * verticalUnitSize
            // pixels above the bottom edge.
            if (this.values.size() > count + 1) {
                yStart = yEnd -
                        (int) ((float) this.values.get(count) * verticalUnitSize);
                yEnd = yEnd -
                        (int) ((float) this.values.get(count + 1) * verticalUnitSize);
            }
            canvas.drawLine(xStart, yStart, xEnd, yEnd, this.paint);
        }
    }

}
