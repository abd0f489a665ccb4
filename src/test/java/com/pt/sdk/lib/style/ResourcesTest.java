/*
 * Checks the library's built resources under Robolectric by resolving every id of each R class and
 * then asserting chosen values. assertIdsResolve maps each id back to its own type and field name
 * and returns the ids for tests that load each resource. The at helper replays an animation to its
 * start or end and returns its horizontal offset and alpha. colorShown sets a drawable's state and
 * reads the colour it then shows.
 */
package com.pt.sdk.lib.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Button;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the built resource package through R.java's own ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /** Checks that every id of an R class names a resource of that type and name, and returns the ids. */
    private int[] assertIdsResolve(Class<?> rClass) throws IllegalAccessException {
        // getInt(null) works because the R ids are static fields; only public fields are read.
        Field[] fields = rClass.getFields();
        int[] ids = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            ids[i] = fields[i].getInt(null);
            // The nested class's simple name, such as drawable, must equal the resource type name;
            // the field name serves as the failure message.
            assertEquals(fields[i].getName(), rClass.getSimpleName(), resources.getResourceTypeName(ids[i]));
            assertEquals(fields[i].getName(), resources.getResourceEntryName(ids[i]));
        }
        return ids;
    }

    /** Runs an animation on a 100 pixel wide view to the given fraction of its duration: {x, alpha}. */
    private float[] at(int anim, int fraction) {
        Animation animation = AnimationUtils.loadAnimation(context, anim);
        // The view is 100 by 100 inside a 1000 by 1000 parent, so view-relative values resolve
        // against 100 and parent-relative ones against 1000.
        animation.initialize(100, 100, 1000, 1000);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // With the start time at 0, the time passed is elapsed time: fraction 0 samples the start,
        // and 1 samples the end because computeDurationHint covers the whole run.
        animation.getTransformation(fraction * animation.computeDurationHint(), transformation);
        float[] matrix = new float[9];
        transformation.getMatrix().getValues(matrix);
        return new float[] {matrix[Matrix.MTRANS_X], transformation.getAlpha()};
    }

    @Test
    public void animationsMoveTheWayTheirNamesSay() throws Exception {
        assertIdsResolve(R.anim.class);
        assertEquals(-50, at(R.anim.sdk_anim_floater_left, 1)[0], 0.01);
        assertEquals(50, at(R.anim.sdk_anim_floater_right, 1)[0], 0.01);
        // game_center_in starts one view width (100 pixels) to the left and ends in place and
        // fully opaque; game_center_out ends one width left and transparent.
        assertEquals(-100, at(R.anim.sdk_anim_game_center_in, 0)[0], 0.01);
        assertEquals(0, at(R.anim.sdk_anim_game_center_in, 1)[0], 0.01);
        assertEquals(1, at(R.anim.sdk_anim_game_center_in, 1)[1], 0.01);
        assertEquals(-100, at(R.anim.sdk_anim_game_center_out, 1)[0], 0.01);
        assertEquals(0, at(R.anim.sdk_anim_game_center_out, 1)[1], 0.01);
    }

    @Test
    public void loadingIndicatorStylesGiveSizesNameAndColour() throws Exception {
        assertIdsResolve(R.attr.class);
        // Starting from 0, each of the four sizes must grow strictly from Small to default to
        // Large; indexing by i relies on the size attributes being styleable indexes 0 to 3.
        int[] previous = new int[4]; // minWidth, maxWidth, minHeight, maxHeight: indexes 0 to 3
        for (int style : new int[] {R.style.LoadingIndicatorView_Small, R.style.LoadingIndicatorView, R.style.LoadingIndicatorView_Large}) {
            TypedArray a = context.obtainStyledAttributes(null, R.styleable.LoadingIndicatorView, 0, style);
            for (int i = R.styleable.LoadingIndicatorView_minWidth; i <= R.styleable.LoadingIndicatorView_maxHeight; i++) {
                int size = a.getDimensionPixelSize(i, 0);
                assertTrue(resources.getResourceEntryName(style), size > previous[i]);
                previous[i] = size;
            }
            assertTrue(a.getString(R.styleable.LoadingIndicatorView_indicatorName).length() > 0);
            // All three styles must give the colour of R.color.indicatorColor.
            assertEquals(context.getColor(R.color.indicatorColor), a.getColor(R.styleable.LoadingIndicatorView_indicatorColor, 0));
            a.recycle();
        }
    }

    @Test
    public void stringsHoldTheirTexts() throws Exception {
        for (int id : assertIdsResolve(R.string.class)) {
            assertTrue(resources.getResourceEntryName(id), context.getString(id).length() > 0);
        }
        assertEquals("Confirm", context.getString(R.string.sdk_btn_confirm));
        // The whole text must be ASCII letters and digits containing the run 0123456789, as in
        // abc0123456789.
        assertTrue(context.getString(R.string.sdk_digits).matches("[A-Za-z0-9]*0123456789[A-Za-z0-9]*"));
    }

    @Test
    public void colorsResolveWithPressedButtonsApart() throws Exception {
        for (int id : assertIdsResolve(R.color.class)) {
            // The value is discarded; getColor throws Resources.NotFoundException for an id it
            // cannot resolve, which fails the test.
            context.getColor(id);
        }
        assertEquals(0, Color.alpha(context.getColor(R.color.sdk_transparent)));
        assertNotEquals(context.getColor(R.color.sdk_btn_primary_normal), context.getColor(R.color.sdk_btn_primary_pressed));
        assertNotEquals(context.getColor(R.color.sdk_btn_simple_normal), context.getColor(R.color.sdk_btn_simple_pressed));
    }

    @Test
    public void dimensionsAreAboveZero() throws Exception {
        for (int id : assertIdsResolve(R.dimen.class)) {
            // getDimensionPixelSize keeps any nonzero positive value at one pixel or more, so only
            // a zero or negative size fails.
            assertTrue(resources.getResourceEntryName(id), resources.getDimensionPixelSize(id) > 0);
        }
    }

    /**
     * Passing no states clears all states; the cast throws ClassCastException if the selected item
     * is not a ColorDrawable.
     */
    private int colorShown(Drawable drawable, int... state) {
        drawable.setState(state);
        return ((ColorDrawable) drawable.getCurrent()).getColor();
    }

    @Test
    public void drawablesLoadAndButtonsShowTheirPressedColour() throws Exception {
        for (int id : assertIdsResolve(R.drawable.class)) {
            assertNotNull(resources.getResourceEntryName(id), context.getDrawable(id));
        }
        Drawable button = context.getDrawable(R.drawable.sdk_btn_primary);
        // Pressed is checked first and then cleared by the empty state, showing the drawable
        // switches back rather than keeping its last state.
        assertEquals(context.getColor(R.color.sdk_btn_primary_pressed), colorShown(button, android.R.attr.state_pressed));
        assertEquals(context.getColor(R.color.sdk_btn_primary_normal), colorShown(button));
    }

    @Test
    public void themesAndButtonStylesApply() throws Exception {
        assertIdsResolve(R.style.class);
        // The three attributes are read back by position: 0 background, 1 no title, 2 floating.
        int[] window = {android.R.attr.windowBackground, android.R.attr.windowNoTitle, android.R.attr.windowIsFloating};
        TypedArray dialog = new ContextThemeWrapper(context, R.style.sdk_dialog).getTheme().obtainStyledAttributes(window);
        assertEquals(R.drawable.sdk_dialog_bg, dialog.getResourceId(0, 0));
        assertTrue(dialog.getBoolean(1, false));
        assertTrue(dialog.getBoolean(2, false));
        // With no attribute set and no default style attribute, the style alone sets the
        // background and text colour checked below.
        Button button = new Button(context, null, 0, R.style.sdk_btn_primary);
        assertEquals(context.getColor(R.color.sdk_btn_primary_normal), colorShown(button.getBackground()));
        assertEquals(Color.WHITE, button.getCurrentTextColor());
    }
}
