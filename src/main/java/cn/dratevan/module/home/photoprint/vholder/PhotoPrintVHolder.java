/*
 * Binds one photo-print cart item into a list row. bindItem stores the item and fills in the
 * thumbnail, copy count and unit price, and the constructor wires the row's buttons. The decrease
 * and increase buttons share one click listener. It edits the stored item's print copies in place,
 * then passes the holder's adapter position and the item to the optional change listener. bindItem
 * must run before any count click, because reading the item before it is set throws.
 */
package cn.dratevan.module.home.photoprint.vholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dratevan.entity.PrintList;
import cn.dratevan.gfys.R;
import cn.dratevan.util.ImageLoader;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 照片打印列表ViewHolder
 */
public final class PhotoPrintVHolder extends BaseViewHolder {
    /**
     * Optional callback that receives (adapter position, item) after a copy count changes; when it
     * is null, count edits still happen but nothing is notified.
     */
    private Function2<? super Integer, ? super PrintList.CartItem, Unit> changeListener;
    public PrintList.CartItem photoItem;

    /**
     * Throws an uninitialized-property exception, rather than returning null, when bindItem has
     * not yet stored an item.
     */
    public final PrintList.CartItem getPhotoItem() {
        PrintList.CartItem cartItem = photoItem;
        if (cartItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mItem");
        }
        return cartItem;
    }

    public final void setChangeListener(Function2<? super Integer, ? super PrintList.CartItem, Unit> listener) {
        this.changeListener = listener;
    }

    private final void notifyChange() {
        Function2<? super Integer, ? super PrintList.CartItem, Unit> listener = this.changeListener;
        if (listener != null) {
            // The position is read at click time, so it reflects moves since binding; RecyclerView
            // can report NO_POSITION (-1) if the row is no longer bound.
            Integer position = Integer.valueOf(getAdapterPosition());
            PrintList.CartItem cartItem = this.photoItem;
            if (cartItem == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mItem");
            }
            listener.invoke(position, cartItem);
        }
    }

    /**
     * Field initializers run after super(view) but before the constructor body, so both count
     * buttons receive this non-null listener.
     */
    private final View.OnClickListener countClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            switch (it.getId()) {
                case R.id.photo_print_count_decrease_action:
                    // Copies never drop below 1: at 2 a click sets 1 and notifies, and at 1 it
                    // returns without notifying.
                    if (getPhotoItem().getPrintCopies() > 1) {
                        getPhotoItem().setPrintCopies(getPhotoItem().getPrintCopies() - 1);
                    } else {
                        return;
                    }
                    break;

                case R.id.photo_print_count_increase_action:
                    // No upper bound is applied to the copy count.
                    getPhotoItem().setPrintCopies(getPhotoItem().getPrintCopies() + 1);
                    break;

                default:
                    return;
            }
            // Reached only after an actual change, since unknown view ids and the floor case
            // return early.
            notifyChange();
        }
    };

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    public final void bindItem(PrintList.CartItem cartItem) {
        Intrinsics.checkParameterIsNotNull(cartItem, "item");
        this.photoItem = cartItem;

        View view = this.itemView;
        ImageView imageView = (ImageView) view.findViewById(cn.dratevan.R.id.photo_print_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "photo_print_image");
        ImageLoader.loadImage(imageView, cartItem.getThumbnailUrl());
        TextView textView = (TextView) view.findViewById(cn.dratevan.R.id.photo_print_copy_count);
        Intrinsics.checkExpressionValueIsNotNull(textView, "photo_print_copy_count");
        // This text is set only when binding; count clicks change the item but not this view, so
        // the row shows the new number only after it is rebound.
        textView.setText(String.valueOf(cartItem.getPrintCopies()));
        TextView textView2 = (TextView) view.findViewById(cn.dratevan.R.id.photo_print_page_price);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "photo_print_page_price");
        // The price is shown as its string form followed by the 元 unit, for example 2.5 becomes
        // 2.5元.
        textView2.setText(cartItem.getPrice() + "元");
    }

    public PhotoPrintVHolder(View view) {
        super(view);
        // Preview and delete clicks go through the adapter's child-click handling, not
        // changeListener.
        addOnClickListener(cn.dratevan.R.id.photo_print_preview_action);
        addOnClickListener(cn.dratevan.R.id.photo_print_delete_action);
        View itemView = this.itemView;
        Button button = (Button) itemView.findViewById(cn.dratevan.R.id.photo_print_count_decrease_action);
        button.setOnClickListener(countClickListener);
        Button button2 = (Button) itemView.findViewById(cn.dratevan.R.id.photo_print_count_increase_action);
        button2.setOnClickListener(countClickListener);
    }
}
