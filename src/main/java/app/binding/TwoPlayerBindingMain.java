package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.ixnevel.oxo.R;
import com.ixnevel.oxo.TwoPlayerGame;
import com.google.android.gms.ads.AdView;

/**
 * Binding for a layout with 22 slots: 0 is the board layout, 1 to 9 the cells, 10 difficulty,
 * 11 reset, 12 go, and 13 to 21 the views listed in sViewsWithIds.
 */
public class TwoPlayerBindingMain extends TwoPlayerBindingBase {
  // slots in the bindings array for views that have an id but no binding expression
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The highest slot here, 21, must stay below the 22 passed with this map in the public
    // constructor, and each slot must match the index cast for that view in the private
    // constructor.
    sViewsWithIds.put(R.id.adView, 13);
    sViewsWithIds.put(R.id.row1, 14);
    sViewsWithIds.put(R.id.row2, 15);
    sViewsWithIds.put(R.id.row3, 16);
    sViewsWithIds.put(R.id.row4, 17);
    sViewsWithIds.put(R.id.row5, 18);
    sViewsWithIds.put(R.id.txtYouWon, 19);
    sViewsWithIds.put(R.id.txtMeWon, 20);
    sViewsWithIds.put(R.id.txtDrawn, 21);
  }

  /**
   * Created on the first pass with a non-null game, then reused; later passes only swap its value.
   */
  public ControlClickListener controlListener;

  public GameClickListener gameListener;

  // OnClickListeners for views
  public static class ControlClickListener implements android.view.View.OnClickListener {
    /**
     * executeBindings() sets value to a non-null game before attaching this listener, so onClick has a game to
     * call.
     */
    public TwoPlayerGame value;

    @Override
    public void onClick(android.view.View arg0) {
      this.value.onControlButtonClick(arg0); 
    }
  }

  public static class GameClickListener implements android.view.View.OnClickListener {
    public TwoPlayerGame value;

    @Override
    public void onClick(android.view.View arg0) {
      // The view passed on is the clicked cell, which carries its tag "1" to "9".
      this.value.onGameButtonClick(arg0); 
    }
  }

  public TwoPlayerBindingMain(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private TwoPlayerBindingMain(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments match the base constructor by position only; swapping two Buttons or two TextViews
    // still compiles but wires the wrong view.
    super(bindingComponent, root, 0
        , null
        , null
        , null
        , (AdView) bindings[13]
        , (Button) bindings[10]
        , (Button) bindings[11]
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (Button) bindings[3]
        , (Button) bindings[4]
        , (Button) bindings[5]
        , (Button) bindings[6]
        , (Button) bindings[7]
        , (Button) bindings[8]
        , (Button) bindings[9]
        , (Button) bindings[12]
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[17]
        , (LinearLayout) bindings[18]
        , (TextView) bindings[21]
        , (TextView) bindings[20]
        , (TextView) bindings[19]
        , null
    );
    // Only the nine cells carry a tag; control buttons and the board are cleared to null.
    this.difficultyButton.setTag(null);
    this.resetButton.setTag(null);
    this.cellButton1.setTag("1");
    this.cellButton2.setTag("2");
    this.cellButton3.setTag("3");
    this.cellButton4.setTag("4");
    this.cellButton5.setTag("5");
    this.cellButton6.setTag("6");
    this.cellButton7.setTag("7");
    this.cellButton8.setTag("8");
    this.cellButton9.setTag("9");
    this.goButton.setTag(null);
    this.boardLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // mark the initial binding as pending and schedule a rebind
    synchronized(this) {
        // Plain assignment replaces the all-ones start value, leaving only flag 1, so hasPendingBindings() reports
        // pending until executeBindings() runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  // whether any bindings are still pending
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setGame(TwoPlayerGame Game) {
    // Stored before the flag is raised because executeBindings() reads mGame only after taking the flags.
    this.mGame = Game;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

  // applies pending bindings: wires the buttons to the current game
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copy and clear under the lock, so a setGame arriving during this pass raises a fresh flag
      // instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TwoPlayerGame javaLangObjectNullGameGame = mGame;
    ControlClickListener TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2 = null;
    GameClickListener TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame = null;
    // 0x3 is flag 0 plus flag 1, so either one rewires the buttons. A null game leaves both
    // listeners null.
    if (((dirtyFlags & 0x3L) != 0) && javaLangObjectNullGameGame != null) {
      // TwoPlayerGame.onControlButtonClick(android.view.View)
      TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2 = ((controlListener == null) ? (controlListener = new ControlClickListener()) : controlListener);
      TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2.value = javaLangObjectNullGameGame;
      // TwoPlayerGame.onGameButtonClick(android.view.View)
      TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame = ((gameListener == null) ? (gameListener = new GameClickListener()) : gameListener);
      TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame.value = javaLangObjectNullGameGame;
    }
    // With a null game this passes null and removes click handling from all twelve buttons.
    if ((dirtyFlags & 0x3L) != 0) {
      // Difficulty, reset and go share the control listener; the nine cells share the game listener.
      this.difficultyButton.setOnClickListener(TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2);
      this.resetButton.setOnClickListener(TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2);
      this.cellButton1.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton2.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton3.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton4.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton5.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton6.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton7.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton8.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.cellButton9.setOnClickListener(TwoPlayerGameGameClickListenerSetValueJavaLangObjectNullGame);
      this.goButton.setOnClickListener(TwoPlayerGameControlClickListenerSetValueJavaLangObjectNullGame2);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): game
      flag 1 (0x2L): initial binding
    flag mapping end*/
}
