package norvetec.einano.ui.widget;

import android.view.View;
import android.widget.TextView;

/**
 * テキスト表示ランナブルクラス
 * <p>
 * ビューにテキストを表示するランナブルクラス
 * </p>
 *
 */
public final class ShowTextRunnable implements Runnable {

    /** テキスト用ビュー */
    public final TextView textView;

    /** テキスト */
    public final String text;

    /** Visibility制御ビュー */
    public final View view;

    /**
     * コンストラクタ
     *
     * @param textView テキスト用ビュー
     * @param text テキスト
     * @param view Visibility制御ビュー
     */
    public ShowTextRunnable(
            TextView textView, String text, View view) {
        this.textView = textView;
        this.text = text;
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void run() {
        this.textView.setText(this.text);
        this.view.setVisibility(View.VISIBLE);
    }
}
