// Stand-in for top.defaults:colorpicker's ColorPickerPopup (no registry serves it): a dialog that picks a colour
// from preset swatches or a typed hex value (with a brightness bar when enabled) and hands it to the observer on OK.
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class ColorPickerPopup {

    private static final int[] SWATCHES = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};

    private final Builder builder;
    private int baseColor;
    private int brightness = 100;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
        this.baseColor = builder.initialColor;
    }

    /** Opens the picker; OK passes the chosen colour to the observer, cancel passes nothing. */
    public void show(View parent, ColorPickerObserver observer) {
        // parent is never used: the picker opens as a dialog, where the library shows a popup
        // window over that view.
        Context context = builder.context;
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        View indicator = new View(context);
        TextView value = new TextView(context);
        EditText hex = new EditText(context);
        hex.setSingleLine(true);
        hex.setHint(builder.enableAlpha ? "#AARRGGBB" : "#RRGGBB");
        hex.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        Runnable refresh = () -> {
            int c = current();
            indicator.setBackgroundColor(c);
            value.setText(toHex(c));
        };

        LinearLayout[] rows = {new LinearLayout(context), new LinearLayout(context)};
        for (int i = 0; i < SWATCHES.length; i++) {
            int swatchColor = SWATCHES[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            swatch.setContentDescription(toHex(swatchColor));
            swatch.setOnClickListener(v -> {
                baseColor = swatchColor;
                hex.setText(toHex(swatchColor));
                refresh.run();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, 1);
            lp.setMargins(4, 4, 4, 4);
            rows[i * 2 / SWATCHES.length].addView(swatch, lp);
        }
        for (LinearLayout row : rows) {
            root.addView(row);
        }

        hex.setText(toHex(baseColor));
        hex.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                if (!text.startsWith("#")) {
                    text = "#" + text;
                }
                if (text.length() == 7 || text.length() == 9) {
                    try {
                        baseColor = Color.parseColor(text);
                        refresh.run();
                    } catch (IllegalArgumentException ignored) {
                        // not a colour yet: keep the last valid one
                    }
                }
            }
        });
        root.addView(hex);

        if (builder.enableBrightness) {
            SeekBar bar = new SeekBar(context);
            bar.setMax(100);
            bar.setProgress(brightness);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    brightness = progress;
                    refresh.run();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            root.addView(bar);
        }
        if (builder.showIndicator) {
            root.addView(indicator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        }
        if (builder.showValue) {
            root.addView(value);
        }
        refresh.run();

        new AlertDialog.Builder(context)
                .setView(root)
                .setPositiveButton(builder.okTitle, (dialog, which) -> observer.onColorPicked(current()))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    /** The base colour scaled by the brightness, fully opaque unless alpha is enabled. */
    private int current() {
        float[] hsv = new float[3];
        Color.colorToHSV(baseColor, hsv);
        hsv[2] = hsv[2] * brightness / 100f;
        // With alpha enabled, alpha comes only from an #AARRGGBB value typed into the field, since
        // the swatches are opaque; the library gives an alpha slider instead.
        int alpha = builder.enableAlpha ? Color.alpha(baseColor) : 0xFF;
        return Color.HSVToColor(alpha, hsv);
    }

    private String toHex(int color) {
        return builder.enableAlpha ? String.format(Locale.ROOT, "#%08X", color)
                : String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.MAGENTA;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    /** Receives the colour chosen with OK. */
    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }
}
