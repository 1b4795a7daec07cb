/*
 * Wraps the recycler_item_stock layout. inflate builds the view tree from that layout and hands it
 * to bind, which finds eight required child views by id and stores them in final fields alongside
 * the LinearLayout root. Callers reach the views through those fields and the whole row through
 * getRoot. If any child is absent, bind throws instead of returning a partly filled object, so
 * every field of a built instance is non-null.
 */
package com.ralsafen.sondakika.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsafen.sondakika.R;

public final class RecyclerItemStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textViewChange;

  @NonNull
  public final TextView textViewClose;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewIcon;

  @NonNull
  public final TextView textViewSymbol;

  /**
   * Private so that instances come only from bind, after each view has passed its null check.
   */
  private RecyclerItemStockBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imageViewIcon, @NonNull ConstraintLayout itemLayout,
      @NonNull TextView textViewChange, @NonNull TextView textViewClose,
      @NonNull TextView textViewDescription, @NonNull TextView textViewIcon,
      @NonNull TextView textViewSymbol) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewIcon = imageViewIcon;
    this.itemLayout = itemLayout;
    this.textViewChange = textViewChange;
    this.textViewClose = textViewClose;
    this.textViewDescription = textViewDescription;
    this.textViewIcon = textViewIcon;
    this.textViewSymbol = textViewSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater would return
    // the parent rather than the new root. The parent is still passed so that its LayoutParams
    // apply to the root. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemStockBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the view that
    // was not found. The first missing view in this order is the one reported: if both
    // text_view_close and text_view_symbol are absent, the message names text_view_close.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.item_layout;
      ConstraintLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.text_view_change;
      TextView textViewChange = ViewBindings.findChildViewById(rootView, id);
      if (textViewChange == null) {
        break missingId;
      }

      id = R.id.text_view_close;
      TextView textViewClose = ViewBindings.findChildViewById(rootView, id);
      if (textViewClose == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_icon;
      TextView textViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (textViewIcon == null) {
        break missingId;
      }

      id = R.id.text_view_symbol;
      TextView textViewSymbol = ViewBindings.findChildViewById(rootView, id);
      if (textViewSymbol == null) {
        break missingId;
      }

      return new RecyclerItemStockBinding((LinearLayout) rootView, cardView, imageViewIcon,
          itemLayout, textViewChange, textViewClose, textViewDescription, textViewIcon,
          textViewSymbol);
    }
    // Turns the numeric id into its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
