/*
 * Binds the recycler_item_stock_symbol layout. inflate builds its LinearLayout root, and bind
 * finds five required children by id and stores them in final fields: a card view, an icon image,
 * the item layout, and icon and symbol text views. It carries the same card, icon and symbol views
 * as the stock row binding, but none of its change, close or description text views. bind either
 * returns a fully set object or throws, naming the first missing view.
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

public final class RecyclerItemStockSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textViewIcon;

  @NonNull
  public final TextView textViewSymbol;

  /**
   * Private so that only bind, after its null checks, creates instances.
   */
  private RecyclerItemStockSymbolBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageViewIcon,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView textViewIcon,
      @NonNull TextView textViewSymbol) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewIcon = imageViewIcon;
    this.itemLayout = itemLayout;
    this.textViewIcon = textViewIcon;
    this.textViewSymbol = textViewSymbol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemStockSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemStockSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the new root, not the parent, comes back, while passing the
    // parent still lets it provide layout params. When attachToParent is true, the parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.recycler_item_stock_symbol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemStockSymbolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Setting id before each lookup means a break leaves id on the first missing view, in the
    // order card_view, image_view_icon, item_layout, text_view_icon, text_view_symbol.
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

      return new RecyclerItemStockSymbolBinding((LinearLayout) rootView, cardView, imageViewIcon,
          itemLayout, textViewIcon, textViewSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
