/*
 * Loads one value of each resource kind through the application context and its R ids, and prints
 * them: texts, colours, sizes, a pressed state, a theme attribute, a styled button, an animation
 * duration and a styled attribute array.
 */
package com.pt.sdk.lib.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How an app's code uses the library's resources, run under Robolectric: mvn -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        Drawable pressed = app.getDrawable(R.drawable.sdk_btn_primary);
        // Selecting the pressed state makes getCurrent return that state's item, which the first
        // printf casts to ColorDrawable to read its colour.
        pressed.setState(new int[] {android.R.attr.state_pressed});
        // Wrapping the context applies sdk_dialog as its theme; the one requested attribute sits
        // at index 0, read below with getResourceId.
        TypedArray dialog = new ContextThemeWrapper(app, R.style.sdk_dialog).getTheme()
                .obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        Button button = new Button(app, null, 0, R.style.sdk_btn_primary);
        // Values come only from the style resource; the R.styleable.LoadingIndicatorView_
        // constants are indexes into this array.
        TypedArray large = app.obtainStyledAttributes(null, R.styleable.LoadingIndicatorView, 0, R.style.LoadingIndicatorView_Large);
        // %08X prints a packed ARGB colour as eight hex digits, alpha first.
        System.out.printf("text: %s%ncolour: #%08X%ndimension: %dpx%npressed sdk_btn_primary: #%08X%n",
                app.getString(R.string.sdk_login_title), app.getColor(R.color.sdk_btn_primary_normal),
                app.getResources().getDimensionPixelSize(R.dimen.sdk_page_padding), ((ColorDrawable) pressed.getCurrent()).getColor());
        System.out.printf("sdk_dialog window background: %s%nbutton: text #%08X, %spx%nanimation: %dms%n",
                app.getResources().getResourceEntryName(dialog.getResourceId(0, 0)), button.getCurrentTextColor(),
                button.getTextSize(), AnimationUtils.loadAnimation(app, R.anim.sdk_anim_floater_left).getDuration());
        System.out.printf("LoadingIndicatorView_Large: %dpx, %s, #%08X%n",
                large.getDimensionPixelSize(R.styleable.LoadingIndicatorView_minWidth, 0),
                large.getString(R.styleable.LoadingIndicatorView_indicatorName),
                large.getColor(R.styleable.LoadingIndicatorView_indicatorColor, 0));
    }
}
