/*
 * Abstract base for the one-player screen's layout bindings, holding the current OnePlayerGame and
 * the views that the Main, Port and Wide subclasses wire up. Each subclass maps its own layout
 * into a bindings array and passes the views here. It also implements setGame, which
 * executeBindings later reads through mGame. setVariable and invalidateAll both route through that
 * abstract setGame, so every way of supplying a game takes the same path to a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixnevel.oxo.OnePlayerGame;
import com.google.android.gms.ads.AdView;

public abstract class OnePlayerBindingBase extends ViewDataBinding {
  /**
   * Null until setGame runs; the subclasses' executeBindings reads it and attaches no click
   * listeners while it is null.
   */
  public OnePlayerGame mGame;

  public final AdView adView;

  public final Button difficultyButton;

  public final Button resetButton;

  public final Button cellButton1;

  public final Button cellButton2;

  public final Button cellButton3;

  public final Button cellButton4;

  public final Button cellButton5;

  public final Button cellButton6;

  public final Button cellButton7;

  public final Button cellButton8;

  public final Button cellButton9;

  public final Button goButton;

  public final RelativeLayout boardLayout;

  /**
   * Of the layout views passed in, only adView, the nine cells, the difficulty, reset and go
   * buttons and boardLayout are kept in fields; the subclasses pass 0 local fields.
   */
  public OnePlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout LHS, LinearLayout RHS, LinearLayout RHSTop, AdView adView, Button difficultyButton,
      Button resetButton, Button cellButton1, Button cellButton2, Button cellButton3,
      Button cellButton4, Button cellButton5, Button cellButton6, Button cellButton7,
      Button cellButton8, Button cellButton9, Button goButton, RelativeLayout boardLayout,
      LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4,
      LinearLayout row5, TextView txtDrawn, TextView txtMeWon, TextView txtYouWon,
      LinearLayout whole) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.difficultyButton = difficultyButton;
    this.resetButton = resetButton;
    this.cellButton1 = cellButton1;
    this.cellButton2 = cellButton2;
    this.cellButton3 = cellButton3;
    this.cellButton4 = cellButton4;
    this.cellButton5 = cellButton5;
    this.cellButton6 = cellButton6;
    this.cellButton7 = cellButton7;
    this.cellButton8 = cellButton8;
    this.cellButton9 = cellButton9;
    this.goButton = goButton;
    this.boardLayout = boardLayout;
  }

  public abstract void setGame(OnePlayerGame game);

  /**
   * Each binding has one variable, property 1: the id that the bindings notify.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, telling the caller this binding did not take the variable.
    if (variableId != 1) {
      return false;
    }
    // The cast throws ClassCastException for any non-null object that is not a OnePlayerGame; null
    // passes through.
    setGame((OnePlayerGame) variable);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks this binding dirty.
    return false;
  }

  @Override
  public void invalidateAll() {
    // Re-sends the stored game, which in the subclasses raises the game flag and requests a
    // rebind.
    setGame(mGame);
  }
}
