/*
 * Robolectric tests for MaterialButtonHelper on a MaterialButton: how rebuildBackground stacks the
 * ripple, inset and shape layers, and how shape, inset, stroke and tint updates reach the
 * drawables and the button's padding. Each test gets a fresh button and helper from makeButton,
 * which sets stroke, ripple and tint values before any background exists.
 */
package app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.ixnevel.oxo.Settings;
import com.ixnevel.oxo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {
    MaterialButton button;
    MaterialButtonHelper helper;
    /**
     * Eight-unit corners on all sides; tests compare against this instance to check it reaches the
     * drawables.
     */
    ShapeAppearanceModel rounded = ShapeAppearanceModel.builder().setAllCornerSizes(8).build();

    @Before
    public void makeButton() {
        // setupActivity runs the activity through creation so the button has a themed context,
        // from which colorSurface is later resolved.
        button = new MaterialButton(Robolectric.setupActivity(Settings.class));
        helper = new MaterialButtonHelper(button, rounded);
        helper.strokeWidth = 2;
        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        helper.rippleColor = ColorStateList.valueOf(Color.GRAY);
        helper.backgroundTint = ColorStateList.valueOf(Color.YELLOW);
    }

    @Test
    public void rebuildBackgroundLayersStrokeBackgroundAndRippleMask() {
        // Before a rebuild the helper holds no drawables, so all three getters return null.
        assertNull(helper.getBackgroundDrawable());
        assertNull(helper.getStrokeDrawable());
        assertNull(helper.getMaterialShapeDrawable());
        // insetTop is set before the rebuild; the checks below expect the shape layers wrapped in
        // an InsetDrawable.
        helper.insetTop = 6;
        helper.rebuildBackground();

        // Expected stack: ripple layer 0 is the inset around a LayerDrawable of stroke (0) then
        // background (1), and ripple layer 1 is the material shape drawable.
        RippleDrawable ripple = (RippleDrawable) button.getBackground();
        assertSame(helper.layerDrawable, ripple);
        InsetDrawable inset = (InsetDrawable) ripple.getDrawable(0);
        LayerDrawable shapes = (LayerDrawable) inset.getDrawable();
        assertSame(helper.getStrokeDrawable(), shapes.getDrawable(0));
        assertSame(helper.getBackgroundDrawable(), shapes.getDrawable(1));
        assertSame(helper.getMaterialShapeDrawable(), ripple.getDrawable(1));
        // The background drawable itself carries the width 2 and blue stroke set in makeButton.
        assertEquals(2f, helper.getBackgroundDrawable().getStrokeWidth(), 0f);
        assertEquals(helper.strokeColor, helper.getBackgroundDrawable().getStrokeColor());
        assertEquals(rounded, helper.getBackgroundDrawable().getShapeAppearanceModel());
    }

    @Test
    public void updateShapeAppearanceReachesEveryLayer() {
        helper.rebuildBackground();
        ShapeAppearanceModel square = ShapeAppearanceModel.builder().setAllCornerSizes(0).build();
        // assertSame on every layer shows the same model instance is pushed to all three
        // drawables, not a copy.
        helper.updateShapeAppearance(square);
        assertSame(square, helper.shapeAppearance);
        assertSame(square, helper.getBackgroundDrawable().getShapeAppearanceModel());
        assertSame(square, helper.getStrokeDrawable().getShapeAppearanceModel());
        assertSame(square, helper.getMaterialShapeDrawable().getShapeAppearanceModel());
    }

    @Test
    public void updateInsetsMovesThePaddingByTheDifference() {
        helper.insetTop = 6;
        button.setPaddingRelative(5, 12, 7, 9);
        // With insetTop 6 and top padding 12, the new top inset 10 adds 10 - 6 = 4 to give 16;
        // bottom padding 9 gains 3 from an inset of 0 to give 12; start padding 5 is untouched.
        helper.updateInsets(10, 3);
        assertEquals(16, button.getPaddingTop());
        assertEquals(12, button.getPaddingBottom());
        assertEquals(5, button.getPaddingStart());
        // The inset change also leaves a rebuilt ripple background in place.
        assertTrue(button.getBackground() instanceof RippleDrawable);

        // With the background overwritten, the padding still moves but nothing is rebuilt.
        MaterialButtonHelper overwritten = new MaterialButtonHelper(button, rounded);
        overwritten.backgroundOverwritten = true;
        // This helper starts from insetTop 0, so a top inset of 4 moves the padding from 16 to 20.
        overwritten.updateInsets(4, 0);
        assertEquals(20, button.getPaddingTop());
        // No layer drawable was built, since the background is marked overwritten.
        assertNull(overwritten.layerDrawable);
    }

    @Test
    public void updateTintAndStrokeSetsTheStrokeAndTheSurfaceColour() {
        helper.rebuildBackground();
        // Stroke values change after the rebuild, so only updateTintAndStroke can carry them into
        // the drawables.
        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.useSurfaceColor = true;
        helper.updateTintAndStroke();
        MaterialShapeDrawable background = helper.getBackgroundDrawable();
        assertEquals(5f, background.getStrokeWidth(), 0f);
        assertEquals(Color.RED, background.getStrokeColor().getDefaultColor());
        // With useSurfaceColor set, the stroke layer takes width 5 but the theme's colorSurface as
        // its colour instead of red.
        MaterialShapeDrawable stroke = helper.getStrokeDrawable();
        assertEquals(5f, stroke.getStrokeWidth(), 0f);
        assertEquals(MaterialColors.getColor(button, R.attr.colorSurface), stroke.getStrokeColor().getDefaultColor());
    }
}
