/*
 * Binds the recycler_item_stock_search layout. inflate builds the LinearLayout root from it and
 * hands it to bind, which looks up eight required child views by id and stores them in final
 * public fields. Unlike the stock row binding, it holds exchange and type text views in place of
 * change and close ones. bind either returns an object with every field set or throws, naming the
 * first view it could not find.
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

public final class RecyclerItemStockSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewExchange;

  @NonNull
  public final TextView textViewIcon;

  @NonNull
  public final TextView textViewSymbol;

  @NonNull
  public final TextView textViewType;

  /**
   * Private, so instances only come out of bind once all eight views are found.
   */
  private RecyclerItemStockSearchBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imageViewIcon,
      @NonNull ConstraintLayout itemLayout, @NonNull TextView textViewDescription,
      @NonNull TextView textViewExchange, @NonNull TextView textViewIcon,
      @NonNull TextView textViewSymbol, @NonNull TextView textViewType) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewIcon = imageViewIcon;
    this.itemLayout = itemLayout;
    this.textViewDescription = textViewDescription;
    this.textViewExchange = textViewExchange;
    this.textViewIcon = textViewIcon;
    this.textViewSymbol = textViewSymbol;
    this.textViewType = textViewType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemStockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemStockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent. The
    // parent, if any, still shapes the root's layout params, and addView then attaches the root
    // when asked. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_stock_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemStockSearchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported.
    int id;
    // Every step writes id before searching, so after a break id holds the first absent view's id
    // in lookup order, from card_view through text_view_type.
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

      id = R.id.text_view_description;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.text_view_exchange;
      TextView textViewExchange = ViewBindings.findChildViewById(rootView, id);
      if (textViewExchange == null) {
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

      id = R.id.text_view_type;
      TextView textViewType = ViewBindings.findChildViewById(rootView, id);
      if (textViewType == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another view type throws ClassCastException here.
      return new RecyclerItemStockSearchBinding((LinearLayout) rootView, cardView, imageViewIcon,
          itemLayout, textViewDescription, textViewExchange, textViewIcon, textViewSymbol,
          textViewType);
    }
    // The resource name, not the number, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
