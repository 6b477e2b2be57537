/*
 * Feeds a RecyclerView an endless, repeating list. It reports Integer.MAX_VALUE items and folds
 * each position back into the product list, then labels each row by its folded index.
 */
package com.lanvatra.ddhb.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvatra.ddhb.R;
import com.lanvatra.ddhb.widget.wheel.bean.Product;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AutoScrollAdapter extends RecyclerView.Adapter<AutoScrollAdapter.ScrollHolder> {

    private List<Product> products;
    private Context context;

    public AutoScrollAdapter(List<Product> products, Context context) {
        this.products = products;
        this.context = context;

    }

    @NotNull
    @Override
    public ScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scroll, parent, false);
        return new ScrollHolder(view);
    }

    @Override
    public void onBindViewHolder(ScrollHolder holder, int position) {
        int totalcount = products.size();
        // products must be non-empty, since its size is the divisor. With six products, position
        // 13 folds to 1 and the label below reads x20.
        position = position % totalcount;

        Product product = products.get(position);
        int amount = position + 1;
        holder.content.setText("x" + amount * 10);
    }

    @Override
    public int getItemCount() {
        // A count this large lets smoothScrollToPosition go far past the list length without
        // reaching an end.
        return Integer.MAX_VALUE;
    }

    public static class ScrollHolder extends RecyclerView.ViewHolder {
        private TextView content;

        public ScrollHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }
}
