/* Stand-in for deanwild's FlowTextView: a horizontal layout whose own children (an image, say)
   come first and whose text fills the width beside them. */
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FlowTextView extends LinearLayout {
    private final TextView text;

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        text = new TextView(context);
        addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    // The children from the layout are added after the text: move the text behind them.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(text);
        addView(text);
    }

    public void setText(CharSequence s) {
        text.setText(s);
    }

    /** The size in pixels, as getDimension gives it. */
    public void setTextSize(float px) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setColor(int color) {
        text.setTextColor(color);
    }
}
