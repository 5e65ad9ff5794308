package f7;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup window over an activity: a column of views, text lines and menu rows. While it shows,
 * the activity behind it is dimmed to the builder's background alpha.
 */
public class PopupMenuDialog {
    public final Builder builder;
    public PopupWindow popupWindow;

    public PopupMenuDialog(Builder builder) {
        this.builder = builder;
        for (PopupMenuItem item : builder.items) {
            TextView row = builder.addTextView(item.title);
            row.setOnClickListener(v -> {
                item.action.onClick();
                popupWindow.dismiss();
            });
        }
        popupWindow = new PopupWindow(builder.content, builder.width, builder.height, builder.focusable);
        popupWindow.setOutsideTouchable(builder.outsideTouchable || builder.touchOutsideDismiss);
        if (builder.touchOutsideDismiss) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popupWindow.setOnDismissListener(() -> setActivityAlpha(1f));
    }

    /**
     * The popup window itself.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Shows the popup as a menu along the bottom of the screen.
     */
    public void showPopup() {
        showAtLocation(((Activity) builder.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup centred on the point the builder's setCenter(x, y) names, as parts of the screen.
     */
    public void showCentered() {
        int[] screen = ScreenUtils.getScreenSize(builder.context);
        builder.content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAtLocation(((Activity) builder.context).getWindow().getDecorView(), Gravity.TOP | Gravity.START,
                (int) (screen[0] * builder.xPart) - builder.content.getMeasuredWidth() / 2,
                (int) (screen[1] * builder.yPart) - builder.content.getMeasuredHeight() / 2);
    }

    /**
     * Shows the popup in the window of anchor, at gravity moved by x and y.
     */
    public void showAtLocation(View anchor, int gravity, int x, int y) {
        setActivityAlpha(builder.backgroundAlpha);
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public final void setActivityAlpha(float alpha) {
        if (builder.context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) builder.context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) builder.context).getWindow().setAttributes(params);
        }
    }

    /**
     * Collects the popup's content and settings.
     */
    public static class Builder {
        public final Context context;
        public final LinearLayout content;
        public final java.util.List<PopupMenuItem> items = new java.util.ArrayList<>();
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public boolean focusable = true;
        public boolean outsideTouchable;
        public boolean touchOutsideDismiss;
        public float backgroundAlpha = 1f;
        public float xPart = 0.5f;
        public float yPart = 0.5f;

        public Builder(Context context) {
            this.context = context;
            content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
        }

        /** Adds a view to the content. */
        public Builder addView(View view) {
            content.addView(view);
            return this;
        }

        /** Adds a line of text. */
        public Builder addText(String text) {
            addTextView(text);
            return this;
        }

        /** Adds a dividing line. */
        public Builder addDivider() {
            View line = new View(context);
            line.setBackgroundColor(Color.LTGRAY);
            content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            return this;
        }

        public Builder addItem(PopupMenuItem item) {
            items.add(item);
            return this;
        }

        /** Whether the popup takes the focus (and with it the touches outside it). */
        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Whether the popup hears touches outside it. */
        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setTouchOutsideDismiss(boolean touchOutsideDismiss) {
            this.touchOutsideDismiss = touchOutsideDismiss;
            return this;
        }

        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Where showCentered() centres the popup, as parts of the screen's width and height. */
        public Builder setCenter(float xPart, float yPart) {
            this.xPart = xPart;
            this.yPart = yPart;
            return this;
        }

        public PopupMenuDialog build() {
            return new PopupMenuDialog(this);
        }

        public final TextView addTextView(String text) {
            TextView line = new TextView(context);
            line.setText(text);
            line.setTextColor(Color.DKGRAY);
            line.setTextSize(16);
            line.setPadding(32, 24, 32, 24);
            content.addView(line);
            return line;
        }
    }
}
