/*
 * Builds and maintains a MaterialButton's layered background from the shape, inset, tint, stroke,
 * ripple and elevation fields stored here. rebuildBackground assembles a stroke layer, a fill
 * layer and a ripple mask, wraps them in an InsetDrawable and sets the result on the button. The
 * getters then find those layers again by fixed positions in layerDrawable. The update methods
 * either change the existing layers in place or rebuild the whole background, saving and restoring
 * padding where a rebuild would change it.
 */
package app.material;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import com.ixnevel.oxo.R;
import com.google.android.material.button.MaterialButton;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class MaterialButtonHelper {
  public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;
  /**
   * True only on API 21 and 22, where updateShapeAppearance rebuilds the background instead of
   * reshaping the layers in place.
   */
  public static final boolean isLollipopOnly =
      Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 22;

  public final MaterialButton button;

  public ShapeAppearanceModel shapeAppearance;

  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;

  public int cornerRadius;
  public int strokeWidth;

  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTint;
  public ColorStateList strokeColor;
  public ColorStateList rippleColor;
  public Drawable rippleMask;
  public boolean isCheckable;

  // MaterialButton attributes
  public int elevation;
  public boolean useSurfaceColor = false;

  // Current button state:
  public boolean backgroundOverwritten = false;
  public boolean isFilled = false;

  /**
   * From API 21 this is the RippleDrawable itself, a content layer plus a mask; before that it is
   * the three-layer stack of stroke, fill and ripple mask. It stays null until rebuildBackground
   * runs, and until then the getters return null.
   */
  public LayerDrawable layerDrawable;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearance = shapeAppearanceModel;
  }

  /**
   * Stores the shape appearance and applies it to the button's background layers.
   *
   * @param shapeAppearanceModel The shape appearance for the button's background.
   */
  public void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    shapeAppearance = shapeAppearanceModel;
    // On API 21 and 22 the background is rebuilt and the current padding is restored.
    if (isLollipopOnly && !backgroundOverwritten) {
      int paddingStart = ViewCompat.getPaddingStart(button);
      int paddingTop = button.getPaddingTop();
      int paddingEnd = ViewCompat.getPaddingEnd(button);
      int paddingBottom = button.getPaddingBottom();
      // Setting a new background can replace the view's padding with the drawable's inset padding,
      // so the padding read above is put back afterwards.
      rebuildBackground();
      ViewCompat.setPaddingRelative(
          button, paddingStart, paddingTop, paddingEnd, paddingBottom);
      return;
    }
    // Otherwise the existing stroke, fill and mask layers each get the new shape; if no background
    // has been built yet, nothing changes until the next rebuild.
    if (getBackgroundDrawable() != null) {
      MaterialShapeDrawable backgroundDrawable = getBackgroundDrawable();
      backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getStrokeDrawable() != null) {
      MaterialShapeDrawable strokeDrawable = getStrokeDrawable();
      strokeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getMaterialShapeDrawable() != null) {
      getMaterialShapeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  public final void rebuildBackground() {
    MaterialButton button = this.button;
    // The fill layer carries the tint, tint mode and stroke, and its elevation overlay is
    // initialised from the button's context.
    MaterialShapeDrawable newBackground = new MaterialShapeDrawable(shapeAppearance);
    newBackground.initializeElevationOverlay(button.getContext());
    DrawableCompat.setTintList(newBackground, backgroundTint);
    // A null tint mode leaves the drawable's default mode in place.
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(newBackground, backgroundTintMode);
    }
    newBackground.setStroke(strokeWidth, strokeColor);
    // Transparent layer that only draws the stroke.
    MaterialShapeDrawable newStroke = new MaterialShapeDrawable(shapeAppearance);
    newStroke.setTint(Color.TRANSPARENT);
    newStroke.setStroke(
        strokeWidth,
        useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);

    Drawable back;
    if (isLollipopOrLater) {
      // The mask is white because a ripple mask only limits where the ripple draws; the shape
      // provides the bounds.
      rippleMask = new MaterialShapeDrawable(shapeAppearance);
      DrawableCompat.setTint(rippleMask, Color.WHITE);

      ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
      back =
          layerDrawable =
              new RippleDrawable(
                  rippleColor,
                  new InsetDrawable(
                      new LayerDrawable(new Drawable[] {newStroke, newBackground}),
                      insetLeft, insetTop, insetRight, insetBottom),
                  rippleMask);
    } else {
      // Before Lollipop, a shape drawable tinted with the ripple color is the top layer.
      rippleMask = new RippleDrawableCompat(shapeAppearance);
      DrawableCompat.setTintList(rippleMask, RippleUtils.sanitizeRippleDrawableColor(rippleColor));
      layerDrawable =
          new LayerDrawable(new Drawable[] {newStroke, newBackground, rippleMask});
      back = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
    }
    // Elevation is applied after the new background is set, through getBackgroundDrawable, which
    // reads the fill layer back from layerDrawable.
    button.setBackgroundDrawable(back);
    MaterialShapeDrawable materialShapeDrawable = getBackgroundDrawable();
    if (materialShapeDrawable != null) {
      materialShapeDrawable.setElevation(elevation);
    }
  }

  /**
   * Returns the ripple mask layer as a shapeable drawable, or null if there is none.
   */
  public Shapeable getMaterialShapeDrawable() {
    // Example: from API 21 the RippleDrawable has two layers, content and mask, so layer 1 (the
    // mask) is returned; before that the stack has three layers, and layer 2, the
    // RippleDrawableCompat, is returned.
    if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
      return (Shapeable) (layerDrawable.getNumberOfLayers() > 2
          ? layerDrawable.getDrawable(2)
          : layerDrawable.getDrawable(1));
    }
    return null;
  }

  /**
   * Returns the background shape layer, or null if there is none.
   */
  public MaterialShapeDrawable getBackgroundDrawable() {
    return getLayerShapeDrawable(false);
  }

  /**
   * Index 0 is the stroke layer and index 1 the fill layer in both layouts; the casts rely on
   * layerDrawable having the structure built by rebuildBackground.
   */
  public final MaterialShapeDrawable getLayerShapeDrawable(boolean getStrokeDrawable) {
    if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
      return null;
    }

    if (isLollipopOrLater) {
      // From Lollipop on, the first layer is an InsetDrawable around the LayerDrawable of shapes.
      return (MaterialShapeDrawable)
          ((LayerDrawable) ((InsetDrawable) layerDrawable.getDrawable(0)).getDrawable())
              .getDrawable(getStrokeDrawable ? 0 : 1);
    } else {
      // Before Lollipop, the shapes are direct layers of the LayerDrawable.
      return (MaterialShapeDrawable) layerDrawable.getDrawable(getStrokeDrawable ? 0 : 1);
    }
  }

  public final MaterialShapeDrawable getStrokeDrawable() {
    return getLayerShapeDrawable(true);
  }

  /**
   * Example: with top padding 20 and insetTop changing from 4 to 6, the new top padding is 22, so
   * content keeps its distance from the inset background. Padding is adjusted even when the
   * background was overwritten and not rebuilt.
   */
  public final void updateInsets(int insetTop, int insetBottom) {
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    // The old insets are saved before the fields change because the padding delta needs them.
    int oldInsetTop = this.insetTop;
    int oldInsetBottom = this.insetBottom;
    this.insetBottom = insetBottom;
    this.insetTop = insetTop;
    if (!backgroundOverwritten) {
      rebuildBackground();
    }
    ViewCompat.setPaddingRelative(
        button, paddingStart, paddingTop + insetTop - oldInsetTop,
        paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
  }

  /**
   * Reapplies the stroke width and colour to the fill layer, and the surface-or-transparent stroke
   * to the stroke layer; the stroke layer is only touched when a fill layer exists.
   */
  public final void updateTintAndStroke() {
    MaterialShapeDrawable materialButtonBackgroundDrawable = getBackgroundDrawable();
    MaterialShapeDrawable materialButtonStrokeDrawable = getStrokeDrawable();
    // Update the drawables with the stroke color and stroke width.
    if (materialButtonBackgroundDrawable != null) {
      materialButtonBackgroundDrawable.setStroke(strokeWidth, strokeColor);
      if (materialButtonStrokeDrawable != null) {
        materialButtonStrokeDrawable.setStroke(
            strokeWidth,
            useSurfaceColor ? MaterialColors.getColor(button, R.attr.colorSurface) : Color.TRANSPARENT);
      }
    }
  }
}
